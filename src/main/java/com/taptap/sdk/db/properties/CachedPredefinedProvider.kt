/*
 * Collects device, OS, identifier and app version properties into a new map by calling
 * DeviceUtils, OSUtil and TapIdentifierUtil with the context from the options. Every value is read
 * again on each call to provide, and nothing in this class keeps the result between calls.
 */
package com.taptap.sdk.db.properties

import android.os.Build
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.OSUtil

class CachedPredefinedProvider(private val options: TapTapSdkOptions) {
  fun provide(): Map<String, Any?> {
    val map: MutableMap<String, Any?> = HashMap()
    map["os"] = "Android"
    map["dv"] = DeviceUtils.getDeviceBrand()
    map["md"] = DeviceUtils.getDeviceModel()
    map["provider"] = DeviceUtils.getCarrier(options.context)
    map["cpu"] = DeviceUtils.getCPUAbi()
    map["total_rom"] = DeviceUtils.getDeviceTotalRom(options.context)
    map["total_ram"] = DeviceUtils.getDeviceTotalRam(options.context)
    map["hardWare"] = DeviceUtils.getCPUHardware()
    map["os_type"] = DeviceUtils.getOSType()
    // The brand is read once and passed to both custom OS helpers, so "mos" and "mosv" are worked
    // out from the same value.
    val brand = Build.BRAND
    map["mos"] = OSUtil.getCustomOS(brand)
    map["mosv"] = OSUtil.getCustomOSVersion(brand)
    map["sv"] = DeviceUtils.getOS()
    map["install_uuid"] = TapIdentifierUtil.getInstallUUID()
    map["android_id"] = TapIdentifierUtil.getAndroidID(options.context)
    map["device_id5"] = TapIdentifierUtil.getUniqueDeviceId(options.context)
    // Falls back to the package version when gameVersion is null or empty. For example, "" gives
    // the package version, while "1.2" is used as it is.
    map["app_version"] = if (options.gameVersion.isNullOrEmpty()) {
      DeviceUtils.getPackageVersion(options.context)
    } else {
      options.gameVersion
    }
    // sdk_version is a fixed string literal, not a value read at runtime.
    map["sdk_version"] = "4.8.2"
    return map
  }
}
