package fleet.mercury.protocol.kdoctor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function3

class KdoctorApiClientStub(invocationHandler: Function3<String, Array<Any?>, Continuation<Any>, Any?>) : KdoctorApi {
  val invocationHandler: Function3<String, Array<Any?>, Continuation<Any>, Any?>

  init {
    this.invocationHandler = invocationHandler
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun afterRunFinished(canceled: Boolean) {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
      invocationHandler.invoke("afterRunFinished", arrayOf<Any?>(canceled), continuation as Continuation<Any>)
    }
  }
}
