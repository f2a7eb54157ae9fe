// Stand-in for the editor's platform package fleet.plugins.teamcity.protocol: test attributes and the API that
// resolves them to run tasks and locations.
package fleet.plugins.teamcity.protocol

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.protocol.run.RunTask
import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable
data class TeamCityAttributes(val attributes: Map<String, String>)

interface TeamCityTestResolverApi {
  suspend fun findTestRunTasks(projectRoot: ProjectRootId?, parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>): Map<RunTask, Set<UID>>

  suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes): Location?
}
