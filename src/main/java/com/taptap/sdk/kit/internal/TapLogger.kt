/*
 * Thin wrappers over android.util.Log at info and error level; the error call also takes an
 * optional throwable.
 */
package com.taptap.sdk.kit.internal

import android.util.Log

object TapLogger {
    fun logi(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun loge(tag: String, message: String = "", throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
