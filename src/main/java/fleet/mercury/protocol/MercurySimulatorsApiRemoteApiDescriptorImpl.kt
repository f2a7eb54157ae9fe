/*
 * Tells the RPC layer how to handle MercurySimulatorsApi. getSignature maps each of the four
 * method names to its parameters and return serializer. call runs the matching method on a real
 * implementation, taking arguments by position. clientStub builds MercurySimulatorsApiClientStub
 * over a proxy function. The names must match the strings the stub sends, because dispatch is done
 * by string.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

object MercurySimulatorsApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercurySimulatorsApi> {
  /**
   * The three flow methods return non-shared flows whose items are serialized one by one. refresh
   * takes no parameters and is described as a plain Data return of Unit rather than a flow.
   */
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "getWatchingFileAddressesFlow" -> RpcSignature(
      methodName = "getWatchingFileAddressesFlow",
      parameterDescriptors = emptyArray(),
      returnTypeRemoteKind = RemoteKind.Flow(RemoteKind.Data(ListSerializer(FileAddress.serializer())), isShared = false)
    )
    "getRunningSimulatorRuntimesUpdatesFlow" -> RpcSignature(
      methodName = "getRunningSimulatorRuntimesUpdatesFlow",
      parameterDescriptors = emptyArray(),
      returnTypeRemoteKind = RemoteKind.Flow(RemoteKind.Data(SimulatorUpdateStatus.serializer()), isShared = false)
    )
    "getIncompatibleSimulatorRuntimesDialogFlow" -> RpcSignature(
      methodName = "getIncompatibleSimulatorRuntimesDialogFlow",
      parameterDescriptors = arrayOf(ParameterDescriptor(name = "requestor", signature = RemoteKind.Data(RequestorId.serializer()))),
      returnTypeRemoteKind = RemoteKind.Flow(RemoteKind.Data(IncompatibleVirtualExecutionTargetDialog.serializer()), isShared = false)
    )
    "refresh" -> RpcSignature(
      methodName = "refresh",
      parameterDescriptors = emptyArray(),
      returnTypeRemoteKind = RemoteKind.Data(Unit.serializer())
    )
    else -> error("fleet.mercury.protocol.MercurySimulatorsApi does not have method $methodName")
  }

  override suspend fun call(
    impl: MercurySimulatorsApi,
    methodName: String,
    args: Array<Any?>,
  ): Any? = when (methodName) {
    "getWatchingFileAddressesFlow" -> impl.getWatchingFileAddressesFlow()
    "getRunningSimulatorRuntimesUpdatesFlow" -> impl.getRunningSimulatorRuntimesUpdatesFlow()
    "getIncompatibleSimulatorRuntimesDialogFlow" -> impl.getIncompatibleSimulatorRuntimesDialogFlow(requestor = args[0] as RequestorId)
    "refresh" -> {
      impl.refresh()
      // Makes Unit the block's value, matching the Unit serializer that getSignature declares for
      // refresh.
      Unit
    }
    else -> error("fleet.mercury.protocol.MercurySimulatorsApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): MercurySimulatorsApi = MercurySimulatorsApiClientStub(proxy)

  override val apiFqn: String get() = "fleet.mercury.protocol.MercurySimulatorsApi"
}
