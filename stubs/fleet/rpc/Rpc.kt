// Stand-in for the editor's platform package fleet.rpc: an RPC API, its descriptor and the signatures of its methods.
package fleet.rpc

import kotlinx.serialization.KSerializer

interface RemoteApi<T>

@Target(AnnotationTarget.CLASS)
annotation class Rpc

interface RemoteApiDescriptor<T : RemoteApi<*>> {
  val apiFqn: String

  fun getSignature(methodName: String): RpcSignature

  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?

  fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): T
}

class RpcSignature(
  val methodName: String,
  val parameterDescriptors: Array<ParameterDescriptor>,
  val returnTypeRemoteKind: RemoteKind,
)

class ParameterDescriptor(val name: String, val signature: RemoteKind)

sealed class RemoteKind {
  data class Data(val serializer: KSerializer<*>) : RemoteKind()

  data class Flow(val type: RemoteKind, val isShared: Boolean) : RemoteKind()

  data class Deferred(val type: RemoteKind, val isShared: Boolean = false) : RemoteKind()

  data class ReceiveChannel(val type: RemoteKind, val isShared: Boolean) : RemoteKind()
}
