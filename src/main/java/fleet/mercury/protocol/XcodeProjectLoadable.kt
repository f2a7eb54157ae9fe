/*
 * Serializable pair of a name and a ProtocolPath.
 */
package fleet.mercury.protocol

import fleet.api.ProtocolPath
import kotlinx.serialization.Serializable

@Serializable
data class XcodeProjectLoadable(val name: String, val path: ProtocolPath)
