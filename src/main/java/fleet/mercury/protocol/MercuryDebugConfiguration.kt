/*
 * Serializable debug configuration record that holds nothing but one UID identifier.
 */
package fleet.mercury.protocol

import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable
data class MercuryDebugConfiguration(val id: UID)
