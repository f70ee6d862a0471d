/*
 * Robolectric tests that pin down the SDK's observable results: event option JSON, region-specific
 * async ids, device-derived cached properties, per-event properties and force-update decoding.
 * Each test sets the platform state it needs through Robolectric shadows or the stubs holders
 * before calling the code, because the providers read that state directly. The holders are
 * singletons that no test resets, so each test sets the values it checks.
 */
package com.taptap.sdk

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.telephony.TelephonyManager
import com.taptap.sdk.common.services.GidService
import com.taptap.sdk.core.TapTapEventOptions
import com.taptap.sdk.db.EventContext
import com.taptap.sdk.db.properties.AsyncPredefinedProvider
import com.taptap.sdk.db.properties.CachedPredefinedProvider
import com.taptap.sdk.db.properties.NonCachedPredefinedProvider
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.servicemanager.ServiceManager
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.internal.UpdateTracker
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemProperties
import stubs.AdvertisingIds
import stubs.GidServer
import stubs.SignIn

@RunWith(RobolectricTestRunner::class)
class EventSdkTest {
    /**
     * The providers read this application's content resolver, package manager and system services.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The channel is fixed at "store", which the per-event properties echo back under channel.
     */
    private fun options(region: RegionType = RegionType.CN, gameVersion: String? = null) =
        TapTapSdkOptions(context, region, "store", gameVersion)

    @Test
    fun eventOptionsBuildCopyAndPrintEveryField() {
        // Each builder setter is called once, so the printed JSON covers all six fields.
        val options = TapTapEventOptions.builder().channel("store").autoIAPEventEnabled(true)
            .overrideBuiltInParameters(true).properties(JSONObject().put("level", 7))
            .disableAutoLogDeviceLogin(true).enableTapTapEvent(false).build()
        // builder(options) starts from an existing object; the copy must print every field, in the
        // order shown.
        val json = TapTapEventOptions.builder(options).build().toString()
        assertEquals(
            """{"channel":"store","autoIAPEventEnabled":true,"overrideBuiltInParameters":true,""" +
                """"properties":{"level":7},"disableAutoLogDeviceLogin":true,"enableTapTapEvent":false}""",
            json,
        )
        // Round trip: decoding the printed text and printing it again must give identical text, so
        // properties must stay a nested object rather than a quoted string.
        assertEquals(json, TapJson.json.decodeFromString<TapTapEventOptions>(json).toString())
    }

    @Test
    fun asyncPropertiesComeFromGidServiceAndTheRegionsId(): Unit = runBlocking {
        val gid = GidServer()
        ServiceManager.registerService(GidService::class.java, gid)
        AdvertisingIds.oaid = "oaid-1"
        AdvertisingIds.gaid = "gaid-2"
        // Reads back from the same server instance, which returns the same values on every call.
        val ids = mapOf("gid" to gid.getGid(), "tdid" to gid.getTdid())
        // CN adds only oaid to the two ids; GLOBAL adds device_id2, taken from the gaid, instead.
        assertEquals(ids + ("oaid" to "oaid-1"), AsyncPredefinedProvider(options()).provide())
        assertEquals(ids + ("device_id2" to "gaid-2"), AsyncPredefinedProvider(options(RegionType.GLOBAL)).provide())
    }

    @Test
    fun cachedPropertiesReadTheDeviceAndFallBackToThePackageVersion() {
        // "Xiaomi" lowercases to "xiaomi", which selects MIUI and the property set below.
        ShadowBuild.setBrand("Xiaomi")
        ShadowBuild.setModel("M2012K11AC")
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14")
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // Gives the package a known versionName for the fallback case.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "9.9"
        // A non-empty gameVersion wins, so app_version is 1.0 and not the package's 9.9.
        val given = CachedPredefinedProvider(options(gameVersion = "1.0")).provide()
        val keys = listOf("dv", "md", "mos", "mosv", "android_id", "app_version")
        assertEquals(listOf("Xiaomi", "M2012K11AC", "MIUI", "V14", "a1b2", "1.0"), keys.map(given::get))
        // An empty gameVersion falls back to the package versionName, 9.9.
        val fallback = CachedPredefinedProvider(options(gameVersion = "")).provide()
        assertEquals("9.9", fallback["app_version"])
        // device_id5 is the same in both sets, so it does not depend on gameVersion.
        assertEquals(given["device_id5"], fallback["device_id5"])
    }

    @Test
    fun perEventPropertiesAdvanceTheIndexAndMarkAutomaticEvents() {
        SignIn.openId = "open-3"
        // The active network is connected, TYPE_MOBILE, with subtype LTE, which yields "mobile"
        // and "4G".
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED,
            )
        )
        val provider = NonCachedPredefinedProvider(options())
        val event = EventContext("session-4")
        // Both calls share one EventContext, so event_index reads 1 and then 2.
        val first = provider.provide(event, false)
        val second = provider.provide(event, true)
        val keys = listOf("network_type", "mobile_type", "channel", "open_id", "session_uuid", "event_index")
        assertEquals(listOf("mobile", "4G", "store", "open-3", "session-4", 1), keys.map(first::get))
        assertEquals(listOf("mobile", "4G", "store", "open-3", "session-4", 2), keys.map(second::get))
        assertEquals(true, second["is_automatically_log"])
        // With false, the key is missing entirely rather than present with the value false.
        assertEquals(false, "is_automatically_log" in first)
        // Each call gets its own t_log_id.
        assertNotEquals(first["t_log_id"], second["t_log_id"])
    }

    @Test
    fun forceUpdateResultDecodesAndPutsTheSessionIdInItsUrls() {
        // "extra" is an unknown key that TapJson skips; the placeholders are written as {SID},
        // {sid} and {Sid} to show that letter case does not matter.
        val result = TapJson.json.decodeFromString<ForceUpdateResult>(
            """{"developer_name":"Dev","extra":1,"update_url":"u/{SID}","update_uri":"i/{sid}",""" +
                """"download":{"version_name":"2.0","url":"d/{Sid}"}}"""
        )
        result.updateSessionId()
        val sid = UpdateTracker.sessionId
        // appInfo is developer_name, then " 版本号: ", then download.version_name.
        assertEquals(
            listOf("u/$sid", "i/$sid", "d/$sid", "Dev 版本号: 2.0"),
            listOf(result.updateUrl, result.updateUri, result.download.url, result.appInfo),
        )
    }
}
