/*
 * RPC contract by project root. xcodeProjectLoadables returns XcodeProjectLoadable values,
 * loadProject takes a ProtocolPath and answers a Boolean, and unloadProject answers nothing.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

@Rpc
interface XcodeProjectLoadingApi : RemoteApi<Unit> {
  suspend fun xcodeProjectLoadables(projectRootId: ProjectRootId): List<XcodeProjectLoadable>

  suspend fun loadProject(projectRootId: ProjectRootId, path: ProtocolPath): Boolean

  suspend fun unloadProject(projectRootId: ProjectRootId)
}
