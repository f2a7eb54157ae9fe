/*
 * RPC contract for run destinations. getDestinations answers a Flow of destination lists and
 * installDestinations a single status. Both take the nested Context, which is serializable so that
 * the project root crosses as data.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.plugins.runDestination.protocol.InstallDestinationsStatus
import fleet.plugins.runDestination.protocol.RunDestination
import fleet.plugins.runDestination.protocol.RunDestinationContext
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

@Rpc
interface MercuryRunDestinationApi : RemoteApi<Unit> {
  suspend fun getDestinations(source: RunDestinationContext, context: Context): Flow<List<RunDestination>>

  suspend fun installDestinations(source: RunDestinationContext, context: Context): InstallDestinationsStatus

  @Serializable
  data class Context(val projectRootId: ProjectRootId)
}
