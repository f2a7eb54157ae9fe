/*
 * Forwards both preview API calls to invocationHandler as a method name plus an argument array in
 * declared parameter order. It then casts the reply to the declared Flow or Deferred type.
 * targetFqn travels as the third array element, after projectRootId and fileAddress.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.compose.PreviewProgressState
import kotlin.Unit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

class MercuryAndroidPreviewApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : MercuryAndroidPreviewApi {
    override suspend fun renderPreview(projectRootId: ProjectRootId, fileAddress: FileAddress, targetFqn: String): Flow<PreviewProgressState> =
        invocationHandler("renderPreview", arrayOf<Any?>(projectRootId, fileAddress, targetFqn)) as Flow<PreviewProgressState>

    override suspend fun requestBuild(projectRootId: ProjectRootId, fileAddress: FileAddress): Deferred<Unit> =
        invocationHandler("requestBuild", arrayOf<Any?>(projectRootId, fileAddress)) as Deferred<Unit>

}
