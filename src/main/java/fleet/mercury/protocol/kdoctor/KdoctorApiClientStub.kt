/*
 * Implements KdoctorApi on the calling side by handing each call to an invocation handler as a
 * method name and an argument array.
 */
package fleet.mercury.protocol.kdoctor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class KdoctorApiClientStub(val invocationHandler: (String, Array<Any?>, Continuation<Any>) -> Any?) : KdoctorApi {
  @Suppress("UNCHECKED_CAST")
  override suspend fun afterRunFinished(canceled: Boolean) {
    // The handler gets the raw continuation, so it can return a result at once or return the
    // suspension marker and resume the continuation later.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
      invocationHandler("afterRunFinished", arrayOf<Any?>(canceled), continuation as Continuation<Any>)
    }
  }
}
