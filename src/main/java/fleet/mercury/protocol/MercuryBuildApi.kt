/*
 * Declares one remote method that returns a GradleTasksByWorkingDirectory for a project root and a
 * module address.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

@Rpc
interface MercuryBuildApi : RemoteApi<Unit> {
    suspend fun findGradleTasksToExecute(projectRootId: ProjectRootId, module: FileAddress) : GradleTasksByWorkingDirectory
}
