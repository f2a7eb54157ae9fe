/*
 * Turns each devices API call into a named invocation. Every method packs its arguments into an
 * array in declared order and passes the method name and that array to invocationHandler. It then
 * casts the reply to the declared Flow or Deferred type. The stub keeps no state of its own, so
 * how the call is carried out is left to the handler.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * Only the raw Flow or Deferred is checked by these casts, because generic element types are
 * erased. A reply with the wrong item type fails later, when items are read.
 */
class MercuryAndroidDevicesApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : MercuryAndroidDevicesApi {
    override suspend fun observeDeviceList(projectRootId: ProjectRootId): Flow<List<AndroidDeviceInfo>> =
        invocationHandler("observeDeviceList", arrayOf<Any?>(projectRootId)) as Flow<List<AndroidDeviceInfo>>

    override suspend fun observeConnectedDeviceState(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Flow<AndroidDeviceState> =
        invocationHandler("observeConnectedDeviceState", arrayOf<Any?>(projectRootId, deviceSerial)) as Flow<AndroidDeviceState>

    /**
     * The name strings and argument order here must match what the descriptor's call reads by
     * position.
     */
    override suspend fun getConnectedDeviceSerialById(projectRootId: ProjectRootId, deviceId: AndroidDeviceId): Deferred<AndroidDeviceSerial?> =
        invocationHandler("getConnectedDeviceSerialById", arrayOf<Any?>(projectRootId, deviceId)) as Deferred<AndroidDeviceSerial?>

    override suspend fun getConnectedDeviceInfo(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<AndroidDeviceInfo?> =
        invocationHandler("getConnectedDeviceInfo", arrayOf<Any?>(projectRootId, deviceSerial)) as Deferred<AndroidDeviceInfo?>

}
