/*
 * Reads device facts directly from the platform, with no caching, so every call queries again.
 * Build gives the brand, model, ABI and OS; StatFs on the data directory gives storage;
 * ActivityManager.MemoryInfo gives RAM; the package manager and display metrics give the app
 * version and screen size.
 */
package com.taptap.sdk.kit.internal.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager

object DeviceUtils {
    fun getDeviceBrand(): String = Build.BRAND

    fun getDeviceModel(): String = Build.MODEL

    fun getCarrier(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName

    /**
     * SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI.
     */
    fun getCPUAbi(): String = Build.SUPPORTED_ABIS[0]

    fun getCPUHardware(): String = Build.HARDWARE

    fun getOSType(): String = Build.TYPE

    fun getOS(): String = Build.VERSION.RELEASE

    /**
     * Both storage figures are in bytes and cover only the data partition, not the whole of the
     * flash.
     */
    fun getDeviceTotalRom(context: Context): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    fun getRemainingRomSize(): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    fun getDeviceTotalRam(context: Context): Long = memoryInfo(context).totalMem

    fun getRemainingRamSize(context: Context): Long = memoryInfo(context).availMem

    /**
     * Fills a new MemoryInfo on each call, so total RAM and available RAM come from two separate
     * queries.
     */
    private fun memoryInfo(context: Context) = ActivityManager.MemoryInfo().also {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
    }

    /**
     * Reads this app's own package versionName, which may be null.
     */
    fun getPackageVersion(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /** The screen's width at index 0 and its height at index 1, in pixels. */
    fun getDeviceSize(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }
}
