/*
 * Serializable run task holding one module name, tagged with the MercuryAppModuleName data kind,
 * with TYPE as its task type.
 */
package fleet.mercury.protocol

import fleet.protocol.run.Task
import fleet.protocol.run.TaskType
import fleet.schema.protocol.Schema
import kotlinx.serialization.Serializable

@Serializable
data class MercuryAppRunTask(
  @Schema.DataKind(kind = MercuryAppModuleName::class)
  val module: String,
) : Task {
  companion object {
    val TYPE = TaskType("kmp-app")
  }
}
