/*
 * Serializable two-case result: Success carries a name string, and Failure is a singleton with no
 * data.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
sealed interface CreateSimulatorApiStatus {
  @Serializable
  data class Success(val name: String) : CreateSimulatorApiStatus

  @Serializable
  data object Failure : CreateSimulatorApiStatus
}
