/*
 * Declares the remote logcat interface, where callers either stream batches of logcat messages for
 * one device or clear its log and await a deferred message list.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

@Rpc
interface MercuryLogcatApi : RemoteApi<Unit> {
  /**
   * Each flow element is a list of messages, so one emission can carry several entries.
   */
  suspend fun readLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial, appIds: List<String>): Flow<List<LogcatMessage>>
  suspend fun clearLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<List<LogcatMessage>>
}
