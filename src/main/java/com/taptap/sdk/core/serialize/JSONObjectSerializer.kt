/*
 * Bridges org.json and kotlinx.serialization by going through JSON text both ways. serialize
 * prints the JSONObject and reparses it into a JsonElement, and deserialize prints the decoded
 * element and gives it to JSONObject.
 */
package com.taptap.sdk.core.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/** Writes an [org.json.JSONObject] as a JSON object, not as a string, and reads it back. */
object JSONObjectSerializer : KSerializer<JSONObject> {
    /**
     * Uses JsonObject's descriptor, so the format treats this value as an object.
     */
    override val descriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: JSONObject) {
        // This cast limits the serializer to the Json format; any other encoder throws
        // ClassCastException.
        val json = encoder as JsonEncoder
        json.encodeJsonElement(json.json.parseToJsonElement(value.toString()))
    }

    override fun deserialize(decoder: Decoder): JSONObject =
        JSONObject((decoder as JsonDecoder).decodeJsonElement().toString())
}
