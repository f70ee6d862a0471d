/*
 * A process-wide map from a Class to a single service object. Registering the same type again
 * replaces the old service, and a type that was never registered gives null.
 */
package com.taptap.sdk.servicemanager

import java.util.concurrent.ConcurrentHashMap

object ServiceManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> registerService(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T : Any> getService(type: Class<T>): T? = type.cast(services[type])
}
