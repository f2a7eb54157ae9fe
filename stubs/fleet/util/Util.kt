// Stand-in for the editor's platform package fleet.util: a unique id.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class UID(val id: String)
