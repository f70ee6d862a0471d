/*
 * A random session id, made once when this object is first used in a process.
 */
package com.taptap.sdk.update.internal

import java.util.UUID

object UpdateTracker {
    val sessionId: String = UUID.randomUUID().toString()
}
