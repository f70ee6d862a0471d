/*
 * Runs the SDK's main calls once under Robolectric and prints each result instead of asserting it.
 * It first fills the GID service and the stubs holders that the property providers read. It then
 * prints the async ids for each region, the cached device properties, and two per-event property
 * sets that share one EventContext. After that it builds event options, and finally it decodes a
 * force-update response and fills in the session id in its urls.
 */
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
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.AdvertisingIds
import stubs.GidServer
import stubs.SignIn
import java.util.UUID

/** The library as a host app uses it: run with `mvn test -Dtest=Example`. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run(): Unit = runBlocking {
        // This must come before the providers run: the async properties carry this server's gid
        // and tdid, looked up through ServiceManager.
        ServiceManager.registerService(GidService::class.java, GidServer())
        AdvertisingIds.oaid = "oaid-0001"
        AdvertisingIds.gaid = "gaid-0002"
        SignIn.openId = "open-id-0003"
        val context = RuntimeEnvironment.getApplication()
        // Per EventSdkTest, CN output adds oaid, while GLOBAL adds device_id2 taken from the gaid.
        for (region in RegionType.entries) {
            val options = TapTapSdkOptions(context, region, "example-channel", "1.2.3")
            println("async properties ($region): ${AsyncPredefinedProvider(options).provide()}")
        }
        val options = TapTapSdkOptions(context, RegionType.CN, "example-channel", "1.2.3")
        println("cached properties: ${CachedPredefinedProvider(options).provide()}")
        val eventContext = EventContext(UUID.randomUUID().toString())
        val perEvent = NonCachedPredefinedProvider(options)
        // Both calls share one EventContext, so event_index reads 1 and then 2; passing true adds
        // is_automatically_log to the second set only.
        println("event 1: ${perEvent.provide(eventContext, false)}")
        println("event 2: ${perEvent.provide(eventContext, true)}")
        // properties takes a JSONObject, which prints as a nested object in the options' text.
        val eventOptions = TapTapEventOptions.builder()
            .channel("example-channel")
            .autoIAPEventEnabled(true)
            .properties(JSONObject().put("level", 7).put("hero", "knight"))
            .build()
        println("event options: $eventOptions")

        // TapJson ignores any unknown keys; the {SID} and {sid} placeholders stay literal until
        // updateSessionId runs.
        val result = TapJson.json.decodeFromString<ForceUpdateResult>(
            """{"developer_name": "Example Studio", "update_url": "https://example.com/update?sid={SID}",
               "update_uri": "example://update/{sid}", "update_type": 1,
               "download": {"version_name": "2.0.0", "url": "https://example.com/app.apk?sid={SID}"}}"""
        )
        // Replaces the placeholders in update_url, update_uri and the download url with
        // UpdateTracker.sessionId, whatever their letter case.
        result.updateSessionId()
        println("update url: ${result.updateUrl}")
        println("download url: ${result.download.url}")
        // appInfo joins developer_name with download.version_name; EventSdkTest shows the form
        // "Dev 版本号: 2.0".
        println("app info: ${result.appInfo}")
    }
}
