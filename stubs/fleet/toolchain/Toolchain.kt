// Stand-in for the editor's platform package fleet.toolchain.protocol: a toolchain's kind and its properties.
package fleet.toolchain.protocol

import fleet.util.openmap.SerializableOpenMap
import kotlinx.serialization.Serializable

@Serializable
data class ToolchainKind(val name: String)

@Serializable
data class ToolchainDescription(
  val kind: ToolchainKind,
  val properties: SerializableOpenMap<ToolchainPropertiesDomain> = SerializableOpenMap(),
) {
  interface ToolchainPropertiesDomain
}
