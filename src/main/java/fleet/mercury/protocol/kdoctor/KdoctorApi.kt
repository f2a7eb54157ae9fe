/*
 * Declares an RPC interface with one suspend notification that carries a cancellation flag.
 */
package fleet.mercury.protocol.kdoctor

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

import kotlin.Unit

@Rpc
interface KdoctorApi : RemoteApi<Unit> {
  suspend fun afterRunFinished(canceled: Boolean)
}
