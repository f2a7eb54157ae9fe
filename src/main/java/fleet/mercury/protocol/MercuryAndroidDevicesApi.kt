/*
 * RPC interface for Android devices under a project root: streams of the device list and of one
 * device's state, plus lookups from id to serial and from serial to info, each returned as a
 * Deferred nullable value.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

@Rpc
interface MercuryAndroidDevicesApi : RemoteApi<Unit> {
  suspend fun observeDeviceList(projectRootId: ProjectRootId): Flow<List<AndroidDeviceInfo>>

  suspend fun observeConnectedDeviceState(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Flow<AndroidDeviceState>

  suspend fun getConnectedDeviceSerialById(projectRootId: ProjectRootId, deviceId: AndroidDeviceId): Deferred<AndroidDeviceSerial?>

  suspend fun getConnectedDeviceInfo(projectRootId: ProjectRootId,
                                     deviceSerial: AndroidDeviceSerial): Deferred<AndroidDeviceInfo?>
}
