/*
 * Forwards each XcodeProjectLoadingApi call to the handler as its method name plus an argument
 * array, then casts the reply to the declared type.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath

class XcodeProjectLoadingApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : XcodeProjectLoadingApi {
  override suspend fun xcodeProjectLoadables(projectRootId: ProjectRootId): List<XcodeProjectLoadable> =
    invocationHandler("xcodeProjectLoadables", arrayOf<Any?>(projectRootId)) as List<XcodeProjectLoadable>

  override suspend fun loadProject(projectRootId: ProjectRootId, path: ProtocolPath): Boolean =
    invocationHandler("loadProject", arrayOf<Any?>(projectRootId, path)) as Boolean

  /**
   * The handler's reply is ignored, so any value, null included, completes the call.
   */
  override suspend fun unloadProject(projectRootId: ProjectRootId) {
    invocationHandler("unloadProject", arrayOf<Any?>(projectRootId))
  }
}
