/*
 * Serializable sealed result of checking a run task's environment: a missing project, an
 * incompatibility with an optional message and severity, or compatibility carrying the RunTask.
 */
package fleet.mercury.protocol

import fleet.protocol.run.RunTask
import kotlinx.serialization.Serializable

@Serializable
sealed interface RunTaskEnvironmentStatus {
  companion object
  @Serializable
  data object MissingIJProject : RunTaskEnvironmentStatus

  @Serializable
  data class Incompatible(val message: String?, val severityLevel: SeverityLevel) : RunTaskEnvironmentStatus {
    @Serializable
    enum class SeverityLevel {
      ERROR, WARNING, INFO
    }
  }

  @Serializable
  data class Compatible(val runTask: RunTask) : RunTaskEnvironmentStatus
}
