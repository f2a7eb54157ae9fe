/*
 * Serializable holder for a list of strings named runningRuntimes.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
data class SimulatorUpdateStatus(val runningRuntimes: List<String>)
