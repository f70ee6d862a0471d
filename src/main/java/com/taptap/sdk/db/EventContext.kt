/*
 * Holds a session id and an atomic counter, starting at zero, that are shared by that session's
 * events.
 */
package com.taptap.sdk.db

import java.util.concurrent.atomic.AtomicInteger

class EventContext(val sessionId: String) {
  val eventIndex = AtomicInteger()
}
