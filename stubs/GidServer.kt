// Stand-in for the GID server, which can't be had here: makes each of the device's ids once, at
// random, and returns the same one afterwards. The library's caller registers it with ServiceManager.
package stubs

import com.taptap.sdk.common.services.GidService
import java.util.UUID

class GidServer : GidService {
    private val gid = UUID.randomUUID().toString()
    private val tdid = UUID.randomUUID().toString()

    override suspend fun getGid(): String? = gid

    override suspend fun getTdid(): String? = tdid
}
