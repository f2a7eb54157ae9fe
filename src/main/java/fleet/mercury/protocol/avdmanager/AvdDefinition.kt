/*
 * Serializable pair of two strings, an id and a name.
 */
package fleet.mercury.protocol.avdmanager

import kotlinx.serialization.Serializable

@Serializable
data class AvdDefinition(val id: String, val name: String)
