/*
 * Builds a map of device identifiers inside a suspend call. "gid" and "tdid" come from the
 * GidService fetched once when the provider is built, then one region-specific identifier is read
 * from TapDB. Each value is logged before it is stored, and null values are stored as they are.
 */
package com.taptap.sdk.db.properties

import com.taptap.sdk.common.services.GidService
import com.taptap.sdk.db.TapDB
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.servicemanager.ServiceManager

class AsyncPredefinedProvider(private val options: TapTapSdkOptions) {

  suspend fun provide(): Map<String, Any?> {
    val properties: MutableMap<String, Any?> = HashMap()
    // If no GidService is registered, gidService is null, but "gid" and "tdid" are still put into
    // the map with null values.
    val gid = gidService?.getGid()
    TapLogger.logi(TAG, "GID: $gid")
    properties.put("gid", gid)

    val tdid = gidService?.getTdid()
    TapLogger.logi(TAG, "TDID: $tdid")
    properties.put("tdid", tdid)

    when (options.region) {
      RegionType.CN -> {
        val oaid = TapDB.getInstance().getOAID()
        TapLogger.logi(TAG, "oaid: $oaid")
        properties["oaid"] = oaid
      }

      // GLOBAL stores the GAID under the key "device_id2", not under a "gaid" key.
      RegionType.GLOBAL -> {
        val gaid = TapDB.getInstance().getGAID()
        TapLogger.logi(TAG, "gaid: $gaid")
        properties["device_id2"] = gaid
      }
    }
    return properties
  }

  /**
   * Property initializers run at construction, so this lookup has already happened before provide
   * can be called.
   */
  private val gidService = ServiceManager.getService(GidService::class.java)

  companion object {
    private const val TAG = "AsyncPredefinedProvider"
  }
}
