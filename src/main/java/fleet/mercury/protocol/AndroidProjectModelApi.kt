/*
 * Declares an RPC contract keyed by project root. Three calls answer lists of strings, three
 * answer a ReceiveChannel of Booleans, and the TeamCityTestResolverApi methods come along through
 * inheritance.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.plugins.teamcity.protocol.TeamCityTestResolverApi
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.channels.ReceiveChannel

@Rpc
interface AndroidProjectModelApi : RemoteApi<Unit>, TeamCityTestResolverApi {
    suspend fun androidAppModuleNames(projectRootId: ProjectRootId): List<String>
    suspend fun androidInstrumentedTestModuleNames(projectRootId: ProjectRootId): List<String>
    suspend fun androidTests(projectRootId: ProjectRootId, moduleName: String, suiteName: String?): List<String>

    /**
     * These return a channel rather than a single Boolean, so a caller receives answers until the
     * channel closes.
     */
    suspend fun isValidAndroidAppModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean>
    suspend fun isValidAndroidInstrumentedTestModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean>
    suspend fun isValidAndroidTest(projectRootId: ProjectRootId, moduleName: String, suiteName: String, methodName: String?): ReceiveChannel<Boolean>
}
