/*
 * Implements MercurySimulatorsApi as a client stub. Each method passes its name and an argument
 * array to invocationHandler and casts the result back to the declared type. The array is empty
 * for every method except the one that takes requestor.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress

class MercurySimulatorsApiClientStub(
  val invocationHandler: suspend (String, Array<Any?>) -> Any?,
) : MercurySimulatorsApi {
  override suspend fun getWatchingFileAddressesFlow(): kotlinx.coroutines.flow.Flow<kotlin.collections.List<FileAddress>> =
    invocationHandler("getWatchingFileAddressesFlow", arrayOf()) as kotlinx.coroutines.flow.Flow<kotlin.collections.List<FileAddress>>

  /**
   * refresh still goes through the handler. Any result other than Unit, including null, makes the
   * cast throw.
   */
  override suspend fun refresh(): Unit =
    invocationHandler("refresh", arrayOf()) as Unit

  override suspend fun getRunningSimulatorRuntimesUpdatesFlow(): kotlinx.coroutines.flow.Flow<SimulatorUpdateStatus> =
    invocationHandler("getRunningSimulatorRuntimesUpdatesFlow", arrayOf()) as kotlinx.coroutines.flow.Flow<SimulatorUpdateStatus>

  override suspend fun getIncompatibleSimulatorRuntimesDialogFlow(requestor: RequestorId): kotlinx.coroutines.flow.Flow<IncompatibleVirtualExecutionTargetDialog> =
    invocationHandler("getIncompatibleSimulatorRuntimesDialogFlow", arrayOf(requestor)) as kotlinx.coroutines.flow.Flow<IncompatibleVirtualExecutionTargetDialog>
}
