// Stand-in for the sign-in service, which can't be had here: a plain holder of the signed-in user's
// open id, null when nobody is signed in.
package stubs

object SignIn {
    var openId: String? = null
}
