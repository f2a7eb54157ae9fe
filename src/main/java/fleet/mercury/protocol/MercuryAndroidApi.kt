/*
 * RPC interface that streams a project root's application id lists and reports the supported
 * Android Gradle plugin version.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.flow.Flow

@Rpc
interface MercuryAndroidApi : RemoteApi<Unit> {

  suspend fun observeApplicationIds(projectRootId: ProjectRootId): Flow<List<String>>

  suspend fun getSupportedAndroidGradlePluginVersion(): String
}
