/*
 * Holds the settings passed at start-up; gameVersion is null when it is left out.
 */
package com.taptap.sdk.initializer.api.option

import android.content.Context
import com.taptap.sdk.initializer.api.model.RegionType

class TapTapSdkOptions(
    val context: Context,
    val region: RegionType,
    val channel: String,
    val gameVersion: String? = null,
)
