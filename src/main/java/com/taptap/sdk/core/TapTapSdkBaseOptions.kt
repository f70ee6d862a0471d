/*
 * An empty interface; types that implement it gain no members.
 */
package com.taptap.sdk.core

interface TapTapSdkBaseOptions
