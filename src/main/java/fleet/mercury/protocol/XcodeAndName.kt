/*
 * Serializable record of an Xcode path, an optional name and an auto-discovered flag.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import kotlinx.serialization.Serializable

@Serializable
data class XcodeAndName(
  val xcodePath: FileAddress,
  val name: String?,
  val autoDiscovered: Boolean,
)
