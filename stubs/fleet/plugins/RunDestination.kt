// Stand-in for the editor's platform package fleet.plugins.runDestination.protocol: where a run can go.
package fleet.plugins.runDestination.protocol

import kotlinx.serialization.Serializable

@Serializable
data class RunDestination(val id: String, val name: String)

@Serializable
data class RunDestinationContext(val id: String)

@Serializable
enum class InstallDestinationsStatus { Installed, Failed }
