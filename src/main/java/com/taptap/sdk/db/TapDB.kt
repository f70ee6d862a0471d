/*
 * A singleton that returns the oaid and gaid from the AdvertisingIds holder; either one may be
 * null.
 */
package com.taptap.sdk.db

import stubs.AdvertisingIds

class TapDB private constructor() {
  fun getOAID(): String? = AdvertisingIds.oaid

  fun getGAID(): String? = AdvertisingIds.gaid

  companion object {
    private val instance = TapDB()

    @JvmStatic
    fun getInstance(): TapDB = instance
  }
}
