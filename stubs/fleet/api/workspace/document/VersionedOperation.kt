// Stand-in for the editor's platform package fleet.api.workspace.document: an edit to a document at a version.
package fleet.api.workspace.document

import kotlinx.serialization.Serializable

@Serializable
data class VersionedOperation(val version: Long, val operation: String)
