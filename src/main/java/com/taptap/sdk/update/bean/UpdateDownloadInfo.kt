/*
 * The download's version name and url; both are empty when the JSON leaves them out.
 */
package com.taptap.sdk.update.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateDownloadInfo(
    @SerialName("version_name")
    val versionName: String = "",
    var url: String = "",
)
