/*
 * Declares the remote contract for managing Android virtual devices: starting and stopping them,
 * listing definitions, finding and downloading system images, accepting licenses and creating
 * devices. MercuryAvdManagerApiClientStub and MercuryAvdManagerApiRemoteApiDescriptorImpl repeat
 * each method by its name string, so any change to a method here must be made in both.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import fleet.mercury.protocol.avdmanager.DownloadImageResult
import fleet.mercury.protocol.avdmanager.SystemImageResult
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

@Rpc
interface MercuryAvdManagerApi : RemoteApi<Unit> {

  suspend fun startAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean
  suspend fun stopAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean

  suspend fun getAvailableAvdDefinitions(): List<AvdDefinition>
  /**
   * Results come back as a Flow rather than a single value, and the descriptor declares it as an
   * unshared flow of SystemImageResult.
   */
  suspend fun getSystemImagesFor(definition: AvdDefinition, forceRefresh: Boolean, projectRootId: ProjectRootId): Flow<SystemImageResult>
  suspend fun tryDownloadImage(systemImage: AvdSystemImage, projectRootId: ProjectRootId): Deferred<DownloadImageResult>
  suspend fun getDefaultUserProperties(definition: AvdDefinition, systemImage: AvdSystemImage): AvdProperties
  suspend fun acceptAllLicenses(licenseSet: Set<String>)
  suspend fun createAvd(
      definition: AvdDefinition,
      systemImage: AvdSystemImage,
      properties: AvdProperties,
      projectRootId: ProjectRootId,
  ): Deferred<Boolean>

}
