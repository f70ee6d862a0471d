/*
 * Gathers the properties that can change from one event to the next into a new map on each call:
 * network state, screen size, free storage and memory, system language, channel and open id. The
 * EventContext supplies the session id and a shared counter. Each call advances that counter, so
 * calls made with the same context get increasing event indexes.
 */
package com.taptap.sdk.db.properties

import com.taptap.sdk.db.EventContext
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import java.util.Locale
import java.util.UUID

class NonCachedPredefinedProvider(private val options: TapTapSdkOptions) {
  fun provide(context: EventContext, isAutomatically: Boolean): Map<String, Any?> {
    val map: MutableMap<String, Any?> = HashMap()
    map["network_type"] = NetworkUtil.getConnectedType(options.context)
    map["mobile_type"] = NetworkUtil.getNetworkType(options.context)
    // Elements 0 and 1 are read as width and height, so getDeviceSize must return at least two
    // values.
    val deviceSize = DeviceUtils.getDeviceSize(options.context)
    map["width"] = deviceSize[0]
    map["height"] = deviceSize[1]
    map["rom"] = DeviceUtils.getRemainingRomSize()
    map["ram"] = DeviceUtils.getRemainingRamSize(options.context)
    map["lang_system"] = Locale.getDefault().language
    map["channel"] = options.channel
    map["open_id"] = TapIdentifierUtil.getOpenId()
    // A new random UUID is made on every call, so each event gets its own t_log_id.
    map["t_log_id"] = UUID.randomUUID().toString()
    map["session_uuid"] = context.sessionId
    map["timestamp"] = System.currentTimeMillis()
    // incrementAndGet advances the counter before reading it. A counter at 4 gives event_index 5,
    // and the counter then stays at 5.
    map["event_index"] = context.eventIndex.incrementAndGet()
    // The key is only added when the value is true. For manual events it is left out of the map,
    // not set to false.
    if (isAutomatically) {
      map["is_automatically_log"] = true
    }
    return map
  }
}
