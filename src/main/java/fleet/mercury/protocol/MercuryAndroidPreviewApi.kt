/*
 * Declares the preview service as a remote interface. renderPreview streams progress for one
 * target in a file, while requestBuild returns a Deferred that only signals completion.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlin.Unit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

@Rpc
interface MercuryAndroidPreviewApi : RemoteApi<Unit> {
    /**
     * Renders the preview of [targetFqn] declared in [fileAddress], reporting its progress.
     */
    suspend fun renderPreview(projectRootId: ProjectRootId, fileAddress: FileAddress, targetFqn: String): Flow<PreviewProgressState>

    suspend fun requestBuild(projectRootId: ProjectRootId, fileAddress: FileAddress): Deferred<Unit>
}
