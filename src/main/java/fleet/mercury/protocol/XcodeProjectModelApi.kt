/*
 * Declares the `@Rpc` interface for querying and changing an Xcode project model within one
 * project root. It adds methods that list project, target, build configuration and test names, and
 * methods that check whether such names are valid. It also streams project state and development
 * team selection requests, sets bundle identifiers and finds target candidates for a file. It
 * inherits the methods of `TeamCityTestResolverApi`. The client stub in this document forwards
 * each of these methods by name.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.plugins.teamcity.protocol.TeamCityTestResolverApi
import fleet.protocol.run.RunTask
import fleet.protocol.run.TaskType
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

@Rpc
public interface XcodeProjectModelApi : RemoteApi<Unit>, TeamCityTestResolverApi {
  /**
   * The result is a `Flow` rather than a single value, so a caller collects successive
   * `MercuryXcodeProjectState` values.
   */
  public suspend fun xcodeProjectState(projectRootId: ProjectRootId): Flow<MercuryXcodeProjectState>

  public suspend fun xcodeProjectNames(projectRootId: ProjectRootId): List<String>

  /**
   * Narrowing goes from project to target: a project name from `xcodeProjectNames` is the second
   * argument here.
   */
  public suspend fun xcodeTargetNames(
    projectRootId: ProjectRootId,
    projectName: String,
    type: TaskType,
  ): List<String>

  public suspend fun xcodeBuildConfigurations(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
  ): List<String>

  /**
   * Returns a `ReceiveChannel` of `Boolean` rather than one `Boolean`, so the caller receives
   * results from the channel instead of getting one answer.
   */
  public suspend fun isValidXcodeProjectName(
    projectRootId: ProjectRootId,
    projectName: String,
  ): ReceiveChannel<Boolean>

  public suspend fun isValidXcodeTargetName(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
    type: TaskType,
  ): ReceiveChannel<Boolean>

  public suspend fun isValidXcodeBuildConfigurationName(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
    configurationName: String,
  ): ReceiveChannel<Boolean>

  /**
   * `suiteName` may be null, and that is the only nullable parameter of this method.
   */
  public suspend fun xcodeTests(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
    suiteName: String?,
  ): List<String>

  /**
   * `suiteName` is required here, while `methodName` may be null.
   */
  public suspend fun isValidXcodeTest(
    projectRootId: ProjectRootId,
    projectName: String,
    targetName: String,
    suiteName: String,
    methodName: String?,
  ): ReceiveChannel<Boolean>

  /**
   * Both this method and `selectXcodeDevelopmentTeam` take a `RequestorId` next to the project
   * root.
   */
  public suspend fun getSelectXcodeDevelopmentTeamRequestFlow(projectRootId: ProjectRootId, requestor: RequestorId): Flow<SelectXcodeDevelopmentTeamRequest>

  public suspend fun selectXcodeDevelopmentTeam(projectRootId: ProjectRootId, requestor: RequestorId, task: RunTask): Boolean

  public suspend fun setBundleIdentifier(projectRootId: ProjectRootId, task: RunTask, bundleId: String): Boolean

  /**
   * Returns nothing, so a caller learns only that the suspended call has finished.
   */
  public suspend fun waitForSymbolsToLoadInTests(projectRootId: ProjectRootId, waitForTests: Boolean)

  public suspend fun findTargetCandidates(projectRootId: ProjectRootId, file: ProtocolPath): XcodeTargetCandidates
}
