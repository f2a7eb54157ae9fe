/*
 * Client-side project model implementation that forwards every call, including the two inherited
 * TeamCity methods, to one invocation handler. Each method passes its name as a string, its
 * arguments in declaration order and the caller's continuation. The handler either returns the
 * result directly or suspends and later resumes that continuation, and whatever it returns is cast
 * unchecked to the declared return type.
 */
package fleet.mercury.protocol

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.util.UID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ReceiveChannel

public class MercuryProjectModelApiClientStub(public val invocationHandler: (methodName: String, args: Array<Any?>, continuation: Continuation<Any?>) -> Any?) : MercuryProjectModelApi  {
  /**
   * The inherited methods are forwarded the same way, and a null projectRoot is passed through as
   * a null array element.
   */
  override suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes): Location? = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("findTestLocation", arrayOf(projectRoot, attributes), continuation as Continuation<Any?>) }
  override suspend fun findTestRunTasks(projectRoot: ProjectRootId?, parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>): Map<RunTask, Set<UID>> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("findTestRunTasks", arrayOf(projectRoot, parentRunTask, testsWithAttributes), continuation as Continuation<Any?>) }
  override suspend fun mercuryAppModuleNames(projectRootId: ProjectRootId): List<String> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("mercuryAppModuleNames", arrayOf(projectRootId), continuation as Continuation<Any?>) }
  override suspend fun mercuryTestModuleNames(projectRootId: ProjectRootId): List<String> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("mercuryTestModuleNames", arrayOf(projectRootId), continuation as Continuation<Any?>) }
  /**
   * A null suiteName stays in the array, so the array always has three elements and positions
   * never shift.
   */
  override suspend fun mercuryTests(projectRootId: ProjectRootId, moduleName: String, suiteName: String?): List<String> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("mercuryTests", arrayOf(projectRootId, moduleName, suiteName), continuation as Continuation<Any?>) }
  /**
   * The returned channel is whatever the handler yields, since the stub does no wrapping or
   * checking of its own.
   */
  override suspend fun isValidMercuryAppModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("isValidMercuryAppModuleName", arrayOf(projectRootId, moduleName), continuation as Continuation<Any?>) }
  override suspend fun isValidMercuryTestModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("isValidMercuryTestModuleName", arrayOf(projectRootId, moduleName), continuation as Continuation<Any?>) }
  /**
   * The array keeps four elements even when methodName is null, so its position stays fixed.
   */
  override suspend fun isValidMercuryTest(projectRootId: ProjectRootId, moduleName: String, suiteName: String, methodName: String?): ReceiveChannel<Boolean> = suspendCoroutineUninterceptedOrReturn { continuation -> invocationHandler("isValidMercuryTest", arrayOf(projectRootId, moduleName, suiteName, methodName), continuation as Continuation<Any?>) }
}
