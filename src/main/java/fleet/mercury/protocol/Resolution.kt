/*
 * Serializable pair of an integer width and an integer height.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
data class Resolution(val width: Int, val height: Int)
