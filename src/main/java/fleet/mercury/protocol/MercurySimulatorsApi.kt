/*
 * Declares an RPC interface with methods that stream watched file addresses, simulator runtime
 * updates and per-requestor dialogs, plus a refresh call.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

import kotlinx.coroutines.flow.Flow

@Rpc
interface MercurySimulatorsApi : RemoteApi<Unit> {
  suspend fun getWatchingFileAddressesFlow(): Flow<List<FileAddress>>

  suspend fun refresh()

  suspend fun getRunningSimulatorRuntimesUpdatesFlow(): Flow<SimulatorUpdateStatus>

  suspend fun getIncompatibleSimulatorRuntimesDialogFlow(requestor: RequestorId): Flow<IncompatibleVirtualExecutionTargetDialog>
}
