/*
 * Client-side logcat implementation that turns each call into one invocation-handler call, passing
 * the method name as a string, the arguments in declaration order and the caller's continuation.
 * Through suspendCoroutineUninterceptedOrReturn, the handler may return the result at once or
 * return the suspended marker and resume that continuation later. The string names must match
 * those the descriptor dispatches on.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.mercury.protocol.logcat.LogcatMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

public class MercuryLogcatApiClientStub(public val invocationHandler: (methodName: String, args: Array<Any?>, continuation: Continuation<Any?>) -> Any?) : MercuryLogcatApi  {
  override suspend fun readLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial, appIds: List<String>): Flow<List<LogcatMessage>> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("readLogcat", arrayOf(projectRootId, deviceSerial, appIds), continuation as Continuation<Any?>) }
  override suspend fun clearLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<List<LogcatMessage>> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("clearLogcat", arrayOf(projectRootId, deviceSerial), continuation as Continuation<Any?>) }
}
