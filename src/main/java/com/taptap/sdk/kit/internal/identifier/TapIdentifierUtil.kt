/*
 * Gathers ids from three sources. The install UUID lives in memory, the android id and the unique
 * device id come from secure settings and private preferences, and the open id comes from the
 * SignIn holder.
 */
package com.taptap.sdk.kit.internal.identifier

import android.content.Context
import android.provider.Settings
import stubs.SignIn
import java.util.UUID

object TapIdentifierUtil {
    /**
     * Made the first time this object is used, so it changes with every process; getUniqueDeviceId
     * is the id that persists across restarts.
     */
    private val installUUID = UUID.randomUUID().toString()

    fun getInstallUUID(): String = installUUID

    fun getAndroidID(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /** Made once and kept in the app's preferences, so it stays the same across restarts. */
    fun getUniqueDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences("tap_identifier", Context.MODE_PRIVATE)
        return prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
    }

    fun getOpenId(): String? = SignIn.openId
}
