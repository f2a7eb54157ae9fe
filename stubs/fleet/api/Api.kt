// Stand-in for the editor's platform package fleet.api: the addresses and ids that the protocol carries.
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class ProjectRootId(val id: String)

@Serializable
data class FileAddress(val path: String)

@Serializable
data class FileDescriptor(val address: FileAddress)

@Serializable
data class Location(val file: FileAddress, val offset: Int)

@Serializable
data class ProtocolPath(val path: String) {
  val name: String get() = path.substringAfterLast('/')

  fun child(vararg names: String): ProtocolPath = ProtocolPath((listOf(path) + names).joinToString("/"))
}
