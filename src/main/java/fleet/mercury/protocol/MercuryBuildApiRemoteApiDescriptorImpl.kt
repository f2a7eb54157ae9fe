/*
 * Describes MercuryBuildApi's single method to the RPC layer, dispatches calls on it to an
 * implementation, and builds MercuryBuildApiClientStub from a proxy. getSignature and call both
 * switch on the name findGradleTasksToExecute and throw IllegalStateException for any other name.
 * call reads projectRootId from args[0] and module from args[1], which is the order declared in
 * the signature. The clientStub cast relies on a suspend function taking a trailing Continuation
 * on the JVM.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.Continuation

object MercuryBuildApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryBuildApi> {
  override fun getSignature(methodName: String): RpcSignature {
    when(methodName) {
      "findGradleTasksToExecute" -> return RpcSignature("findGradleTasksToExecute", arrayOf( ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
                                                                                             ParameterDescriptor("module", RemoteKind.Data(FileAddress.serializer()))), RemoteKind.Data(GradleTasksByWorkingDirectory.serializer()))

      else -> error("fleet.mercury.protocol.MercuryBuildApi does not have method ${methodName}")
    }
  }

  override suspend fun call(impl: MercuryBuildApi, methodName: String, args: Array<Any?>): Any? {
    when(methodName) {
      "findGradleTasksToExecute" -> return impl.findGradleTasksToExecute(args[0] as ProjectRootId, args[1] as FileAddress)

      else -> error("fleet.mercury.protocol.MercuryBuildApi does not have method ${methodName}")
    }
  }
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?) = MercuryBuildApiClientStub(proxy as (String, Array<Any?>, Continuation<Any?>) -> Any?)
  override val apiFqn: String get() = "fleet.mercury.protocol.MercuryBuildApi"
}
