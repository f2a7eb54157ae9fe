/*
 * Serializable value class wrapping one string, which crosses JSON as that bare string.
 */
package fleet.mercury.protocol

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class RequestorId(val id: String)
