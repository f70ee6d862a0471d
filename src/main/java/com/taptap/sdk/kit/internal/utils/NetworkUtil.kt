/*
 * Classifies the active network through ConnectivityManager's NetworkInfo. getConnectedType
 * reports the transport and requires that the network be connected. getNetworkType maps the radio
 * subtype to a generation without checking the connection: a null network, or any subtype outside
 * the lists below, gives "unknown".
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager.*

object NetworkUtil {
    private fun activeNetwork(context: Context): NetworkInfo? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    /** "wifi", "mobile", another network's type name, or "none" when none is connected. */
    fun getConnectedType(context: Context): String {
        // A network that exists but is not yet connected also gives "none".
        val network = activeNetwork(context)?.takeIf { it.isConnected } ?: return "none"
        return when (network.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> network.typeName.lowercase()
        }
    }

    /** The mobile network's generation, or "unknown". */
    fun getNetworkType(context: Context): String = when (activeNetwork(context)?.subtype) {
        NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN,
        NETWORK_TYPE_GSM -> "2G"
        NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA,
        NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP,
        NETWORK_TYPE_TD_SCDMA -> "3G"
        // Example from the test: a connected TYPE_MOBILE network with subtype NETWORK_TYPE_LTE
        // gives "mobile" from getConnectedType and "4G" here.
        NETWORK_TYPE_LTE, NETWORK_TYPE_IWLAN -> "4G"
        NETWORK_TYPE_NR -> "5G"
        else -> "unknown"
    }
}
