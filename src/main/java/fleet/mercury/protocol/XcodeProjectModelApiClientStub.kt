/*
 * Implements `XcodeProjectModelApi` on the client side. Each method passes its name as a string,
 * plus its arguments packed into an array in declared order, to `invocationHandler`. It then casts
 * the handler's result to the declared return type. The handler is the only state. Coverage spans
 * the interface's own methods and the two inherited TeamCity test resolver methods. Names and
 * argument order must match what the receiving side dispatches on. Because generic type arguments
 * are erased, a cast such as `as List<String>` checks only the outer type. A wrong element type
 * then fails later, where an element is used.
 */
package fleet.mercury.protocol

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.protocol.run.TaskType
import fleet.util.UID
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/**
 * The handler is called exactly once per stub method, and its result becomes that method's return
 * value after the cast.
 */
public class XcodeProjectModelApiClientStub(public val invocationHandler: suspend (method: String, args: Array<Any?>) -> Any?) : XcodeProjectModelApi {
  /**
   * `projectRoot` may be null and is sent as a null array element. The `Location?` cast lets a
   * null result through.
   */
  override suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes): Location? = invocationHandler("findTestLocation", arrayOf(projectRoot, attributes)) as Location?

  override suspend fun findTestRunTasks(
    projectRoot: ProjectRootId?,
    parentRunTask: RunTask,
    testsWithAttributes: Map<UID, TeamCityAttributes>,
  ): Map<RunTask, Set<UID>> = invocationHandler("findTestRunTasks", arrayOf(projectRoot, parentRunTask, testsWithAttributes)) as Map<RunTask, Set<UID>>

  /**
   * The handler must return an actual `Flow` object. Erasure means the element type is not checked
   * here.
   */
  override suspend fun xcodeProjectState(projectRootId: ProjectRootId): Flow<MercuryXcodeProjectState> = invocationHandler("xcodeProjectState", arrayOf(projectRootId)) as Flow<MercuryXcodeProjectState>

  /**
   * Casts without copying, so the caller gets the very list object the handler returned.
   */
  override suspend fun xcodeProjectNames(projectRootId: ProjectRootId): List<String> = invocationHandler("xcodeProjectNames", arrayOf(projectRootId)) as List<String>

  override suspend fun xcodeTargetNames(
    projectRootId: ProjectRootId,
    projectName: String,
    type: TaskType,
  ): List<String> = invocationHandler("xcodeTargetNames", arrayOf(projectRootId, projectName, type)) as List<String>

  override suspend fun xcodeBuildConfigurations(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
  ): List<String> = invocationHandler("xcodeBuildConfigurations", arrayOf(projectRootId, projectName, targetName)) as List<String>

  /**
   * As with the other validity checks, the handler must hand back a `ReceiveChannel`. Its
   * `Boolean` element type is not checked by the cast.
   */
  override suspend fun isValidXcodeProjectName(
    projectRootId: ProjectRootId,
    projectName: String,
  ): ReceiveChannel<Boolean> = invocationHandler("isValidXcodeProjectName", arrayOf(projectRootId, projectName)) as ReceiveChannel<Boolean>

  override suspend fun isValidXcodeTargetName(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
    type: TaskType,
  ): ReceiveChannel<Boolean> = invocationHandler("isValidXcodeTargetName", arrayOf(projectRootId, projectName, targetName, type)) as ReceiveChannel<Boolean>

  override suspend fun isValidXcodeBuildConfigurationName(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
    configurationName: String,
  ): ReceiveChannel<Boolean> = invocationHandler("isValidXcodeBuildConfigurationName", arrayOf(projectRootId, projectName, targetName, configurationName)) as ReceiveChannel<Boolean>

  /**
   * A null `suiteName` still takes its slot, so the array always has four entries and later
   * positions do not shift.
   */
  override suspend fun xcodeTests(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
    suiteName: String?,
  ): List<String> = invocationHandler("xcodeTests", arrayOf(projectRootId, projectName, targetName, suiteName)) as List<String>

  /**
   * Five arguments are sent, and a null `methodName` stays in the last position.
   */
  override suspend fun isValidXcodeTest(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
    suiteName: String,
    methodName: String?,
  ): ReceiveChannel<Boolean> = invocationHandler("isValidXcodeTest", arrayOf(projectRootId, projectName, targetName, suiteName, methodName)) as ReceiveChannel<Boolean>

  override suspend fun getSelectXcodeDevelopmentTeamRequestFlow(projectRootId: ProjectRootId, requestor: RequestorId): Flow<SelectXcodeDevelopmentTeamRequest> = invocationHandler("getSelectXcodeDevelopmentTeamRequestFlow", arrayOf(projectRootId, requestor)) as Flow<SelectXcodeDevelopmentTeamRequest>

  /**
   * The cast is to non-null `Boolean`, so a null result from the handler throws
   * `NullPointerException` instead of returning.
   */
  override suspend fun selectXcodeDevelopmentTeam(projectRootId: ProjectRootId, requestor: RequestorId, task: RunTask): Boolean = invocationHandler("selectXcodeDevelopmentTeam", arrayOf(projectRootId, requestor, task)) as Boolean

  override suspend fun setBundleIdentifier(projectRootId: ProjectRootId, task: RunTask, bundleId: String): Boolean = invocationHandler("setBundleIdentifier", arrayOf(projectRootId, task, bundleId)) as Boolean

  /**
   * Discards the handler's result and returns only after the handler's call completes.
   */
  override suspend fun waitForSymbolsToLoadInTests(projectRootId: ProjectRootId, waitForTests: Boolean) { invocationHandler("waitForSymbolsToLoadInTests", arrayOf(projectRootId, waitForTests)) }

  /**
   * Non-null cast: a null result throws rather than returning an empty candidate set.
   */
  override suspend fun findTargetCandidates(projectRootId: ProjectRootId, file: ProtocolPath): XcodeTargetCandidates = invocationHandler("findTargetCandidates", arrayOf(projectRootId, file)) as XcodeTargetCandidates
}
