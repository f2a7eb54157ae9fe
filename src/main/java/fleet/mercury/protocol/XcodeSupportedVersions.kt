/*
 * Serializable wrapper around a list of version strings.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
data class XcodeSupportedVersions(val versions: List<String>)
