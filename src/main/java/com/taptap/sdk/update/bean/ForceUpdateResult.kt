/*
 * Holds a force-update response decoded with kotlinx.serialization; every constructor field has a
 * default, so missing JSON keys still decode, and updateSessionId later rewrites its links in
 * place.
 */
package com.taptap.sdk.update.bean

import com.taptap.sdk.update.internal.UpdateTracker
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForceUpdateResult(
    @SerialName("latest_info")
    val forceUpdateInfo: ForceUpdateInfo = ForceUpdateInfo(),
    @SerialName("app_id")
    val appId: Int = 0,
    @SerialName("update_uri")
    var updateUri: String = "",
    @SerialName("update_url")
    var updateUrl: String = "",
    @SerialName("developer_name")
    val developerName: String = "",
    val links: List<UpdateFuncLink> = arrayListOf(),
    val download: UpdateDownloadInfo = UpdateDownloadInfo(),
    @SerialName("update_type")
    val updateType: Int = 0,
) {

    /**
     * Computed once at construction from developerName and download.versionName, so it does not
     * follow later changes.
     */
    val appInfo: String = "$developerName 版本号: ${download.versionName}"

    // Replaces the {SID} placeholder in the update links with the current tracker session id
    fun updateSessionId() {
        val sid = UpdateTracker.sessionId
        // The true argument makes matching case-insensitive, so "{sid}" is replaced too.
        updateUrl = updateUrl.replace("{SID}", sid, true)
        updateUri = updateUri.replace("{SID}", sid, true)
        download.url = download.url.replace("{SID}", sid, true)
    }
}
