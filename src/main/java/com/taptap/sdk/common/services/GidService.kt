/*
 * Two suspending lookups of device ids, each of which may be null.
 */
package com.taptap.sdk.common.services

/** Hands out the device's ids from the GID server. */
interface GidService {
    suspend fun getGid(): String?

    suspend fun getTdid(): String?
}
