/*
 * Declares the remote project model interface. It lists app modules, test modules and tests,
 * answers validity checks for module and test names, and inherits the TeamCity test-resolution
 * methods.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.plugins.teamcity.protocol.TeamCityTestResolverApi
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.channels.ReceiveChannel

@Rpc
interface MercuryProjectModelApi : RemoteApi<Unit>, TeamCityTestResolverApi {
    suspend fun mercuryAppModuleNames(projectRootId: ProjectRootId): List<String>
    suspend fun mercuryTestModuleNames(projectRootId: ProjectRootId): List<String>
    suspend fun mercuryTests(projectRootId: ProjectRootId, moduleName: String, suiteName: String?): List<String>

    /**
     * Validity checks return a channel of booleans rather than a single value, so callers get
     * answers by receiving from it.
     */
    suspend fun isValidMercuryAppModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean>
    suspend fun isValidMercuryTestModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean>
    suspend fun isValidMercuryTest(projectRootId: ProjectRootId, moduleName: String, suiteName: String, methodName: String?): ReceiveChannel<Boolean>
}
