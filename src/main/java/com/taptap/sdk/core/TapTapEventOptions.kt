package com.taptap.sdk.core

import androidx.annotation.Keep
import com.taptap.sdk.core.serialize.JSONObjectSerializer
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import org.json.JSONObject
import kotlin.jvm.JvmStatic

/**
 * Configuration options for the TapTap event tracking SDK.
 *
 * @property channel Designated channel name for data splitting.
 * @property autoIAPEventEnabled Whether to automatically log IAP events.
 * @property overrideBuiltInParameters Whether to override built-in event parameters with those
 * contained in the properties.
 * @property properties Additional properties.
 * @property disableAutoLogDeviceLogin Whether to disable automatic logging of device login.
 */
@Keep
@Serializable
data class TapTapEventOptions private constructor(
    val channel: String = "",
    val autoIAPEventEnabled: Boolean = false,
    val overrideBuiltInParameters: Boolean = false,
    @Serializable(with = JSONObjectSerializer::class) val properties: JSONObject = JSONObject(),
    val disableAutoLogDeviceLogin: Boolean = false,
    val enableTapTapEvent: Boolean = true,
) : TapTapSdkBaseOptions {

    /**
     * A builder for constructing [TapTapEventOptions].
     */
    class Builder {
        /**
         * These defaults must match the constructor defaults. build() always passes every field,
         * so the constructor defaults only take effect when deserializing input that omits a
         * field.
         */
        private var channel: String = ""
        private var autoIAPEventEnabled: Boolean = false
        private var overrideBuiltInParameters: Boolean = false
        private var properties: JSONObject = JSONObject()
        private var disableAutoLogDeviceLogin: Boolean = false
        private var enableTapTapEvent: Boolean = true

        /**
         * Sets the designated channel name for data splitting.
         */
        fun channel(channel: String): Builder {
            this.channel = channel
            return this
        }

        /**
         * Sets whether to automatically log IAP events.
         */
        fun autoIAPEventEnabled(enabled: Boolean): Builder {
            autoIAPEventEnabled = enabled
            return this
        }

        /**
         * Sets whether to override built-in event parameters with those contained in the properties.
         */
        fun overrideBuiltInParameters(override: Boolean): Builder {
            this.overrideBuiltInParameters = override
            return this
        }

        /**
         * Sets additional properties.
         */
        fun properties(properties: JSONObject): Builder {
            // The JSONObject is kept by reference, not copied, so later changes to it show up in
            // the built options.
            this.properties = properties
            return this
        }

        /**
         * Sets whether to disable automatic logging of device login.
         */
        fun disableAutoLogDeviceLogin(disable: Boolean): Builder {
            this.disableAutoLogDeviceLogin = disable
            return this
        }

        fun enableTapTapEvent(enable: Boolean): Builder {
            // This is the only flag that defaults to true, so events stay enabled unless this is
            // called with false.
            this.enableTapTapEvent = enable
            return this
        }

        /**
         * Builds the [TapTapEventOptions] instance.
         */
        fun build(): TapTapEventOptions {
            return TapTapEventOptions(
                channel = channel,
                autoIAPEventEnabled = autoIAPEventEnabled,
                overrideBuiltInParameters = overrideBuiltInParameters,
                properties = properties,
                disableAutoLogDeviceLogin = disableAutoLogDeviceLogin,
                enableTapTapEvent = enableTapTapEvent
            )
        }

    }

    companion object {
        /**
         * Creates a new [Builder] instance.
         */
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        /**
         * Creates a [Builder] instance populated with values from the provided [TapTapEventOptions].
         */
        @JvmStatic
        fun builder(from: TapTapEventOptions): Builder {
            // Every field must be copied here. A new field added to the class also needs a line
            // here and in build(), or it silently resets to its default.
            return Builder()
                .channel(from.channel)
                .autoIAPEventEnabled(from.autoIAPEventEnabled)
                .overrideBuiltInParameters(from.overrideBuiltInParameters)
                .properties(from.properties)
                .disableAutoLogDeviceLogin(from.disableAutoLogDeviceLogin)
                .enableTapTapEvent(from.enableTapTapEvent)
        }
    }
    /**
     * Returns the JSON representation of the TapTapEventOptions instance.
     */
    override fun toString(): String {
        val result = try {
            val json = TapJson.json
            json.encodeToString(json.serializersModule.serializer<TapTapEventOptions>(), this)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        // A serialization failure is logged and then rethrown as IllegalStateException by
        // checkNotNull, so toString never returns null but can throw.
        return checkNotNull(result)
    }
}
