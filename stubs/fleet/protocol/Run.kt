// Stand-in for the editor's platform package fleet.protocol.run: run tasks and their types.
package fleet.protocol.run

import kotlinx.serialization.Serializable

interface Task

@Serializable
data class TaskType(val id: String)

@Serializable
data class RunTask(val type: TaskType, val meta: Map<String, String> = emptyMap())
