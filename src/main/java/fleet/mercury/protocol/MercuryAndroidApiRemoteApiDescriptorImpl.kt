/*
 * Describes the Android RPC interface to the RPC layer by method name: it supplies each method's
 * wire signature, dispatches incoming calls to a real implementation and builds the client stub.
 * getSignature and call must name the same methods, and an unknown name makes error throw
 * IllegalStateException.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

  object MercuryAndroidApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryAndroidApi> {

  override val apiFqn: String
    get() = "fleet.mercury.protocol.MercuryAndroidApi"

  override fun getSignature(methodName: String): RpcSignature {
    return when {
      // The project root id travels as serialized data, and the result is a non-shared Flow whose
      // elements are serialized as lists of strings.
      methodName == "observeApplicationIds" -> RpcSignature(methodName = "observeApplicationIds", parameterDescriptors = arrayOf(ParameterDescriptor(name = "projectRootId", signature = RemoteKind.Data(ProjectRootId.serializer()))), returnTypeRemoteKind = RemoteKind.Flow(type = RemoteKind.Data(ListSerializer(String.serializer())), isShared = false))
      methodName == "getSupportedAndroidGradlePluginVersion" -> RpcSignature(methodName = "getSupportedAndroidGradlePluginVersion", parameterDescriptors = emptyArray(), returnTypeRemoteKind = RemoteKind.Data(String.serializer()))
      else -> error("fleet.mercury.protocol.MercuryAndroidApi does not have method $methodName")
    }
  }

  /**
   * args arrives in parameter descriptor order, so args[0] is the project root id.
   */
  override suspend fun call(impl: MercuryAndroidApi, methodName: String, args: Array<Any?>): Any? {
    return when(methodName) {
      "observeApplicationIds" -> impl.observeApplicationIds(args[0] as fleet.api.ProjectRootId)
      "getSupportedAndroidGradlePluginVersion" -> impl.getSupportedAndroidGradlePluginVersion()
      else -> error("fleet.mercury.protocol.MercuryAndroidApi does not have method $methodName")
    }
  }

  /**
   * The stub sends every method call through proxy as a method name plus argument array.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): MercuryAndroidApi {
    return MercuryAndroidApiClientStub(proxy)
  }


}
