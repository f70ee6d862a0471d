/*
 * A serializable class with no properties; it encodes as an empty JSON object.
 */
package com.taptap.sdk.update.bean

import kotlinx.serialization.Serializable

@Serializable
class UpdateFuncLink
