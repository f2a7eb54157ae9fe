/*
 * Serializable record of a module and source set, both plain strings.
 */
package fleet.mercury.protocol.compose

import kotlinx.serialization.Serializable

@Serializable
data class ComposeResourceInfo(val module: String, val sourceSet: String)
