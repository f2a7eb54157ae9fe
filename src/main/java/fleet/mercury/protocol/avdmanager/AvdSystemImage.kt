/*
 * Serializable pair of a path string and an integer apiLevel.
 */
package fleet.mercury.protocol.avdmanager

import kotlinx.serialization.Serializable

@Serializable
data class AvdSystemImage(val path: String, val apiLevel: Int)
