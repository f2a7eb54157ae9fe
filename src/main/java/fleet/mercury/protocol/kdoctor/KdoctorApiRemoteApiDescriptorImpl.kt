/*
 * Describes KdoctorApi to the RPC layer. getSignature gives the serializers for each method's
 * parameters and result, call passes an incoming method name and argument array on to a real
 * implementation, and clientStub wraps a proxy function in KdoctorApiClientStub. Both getSignature
 * and call fail with an error on an unknown method name.
 */
package fleet.mercury.protocol.kdoctor

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.serializer

object KdoctorApiRemoteApiDescriptorImpl : RemoteApiDescriptor<KdoctorApi> {
  // generated

  override fun getSignature(methodName: String): RpcSignature {
    return when (methodName) {
      "afterRunFinished" -> RpcSignature(
        methodName = "afterRunFinished",
        parameterDescriptors = arrayOf(
          ParameterDescriptor("canceled", RemoteKind.Data(Boolean.serializer())),
        ),
        returnTypeRemoteKind = RemoteKind.Data(Unit.serializer()),
      )
      else -> error("fleet.mercury.protocol.kdoctor.KdoctorApi does not have method $methodName")
    }
  }

  @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "UNUSED_VALUE") // generated code
  override suspend fun call(impl: KdoctorApi, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "afterRunFinished" -> {
        // args[0] is cast to Boolean, so the canceled flag must come first in the array, in the
        // same order as the signature's parameter list.
        impl.afterRunFinished(args[0] as Boolean)
        // Returns Unit so the result matches the Unit return kind in the signature.
        Unit
      }
      else -> error("fleet.mercury.protocol.kdoctor.KdoctorApi does not have method $methodName")
    }
  }

  @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") // generated code
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): KdoctorApi {
    // The cast treats the suspend proxy as a plain function that takes the continuation as an
    // extra last argument, which is how the stub calls it.
    return KdoctorApiClientStub(proxy as (String, Array<Any?>, Continuation<Any>) -> Any?)
  }

  /**
   * This name also appears in both error messages above.
   */
  override val apiFqn: String
    get() = "fleet.mercury.protocol.kdoctor.KdoctorApi"

  // endgenerated
}
