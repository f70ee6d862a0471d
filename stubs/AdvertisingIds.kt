// Stand-in for the phone's advertising-id services (OAID, Google's GAID), which can't be had here:
// a plain holder of the device's two ids, set by the library's caller.
package stubs

object AdvertisingIds {
    var oaid: String? = null
    var gaid: String? = null
}
