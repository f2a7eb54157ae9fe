/*
 * Serializable wrapper around a list of XcodeAppBuildTarget values.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
data class XcodeTargetCandidates(val targets: List<XcodeAppBuildTarget>)
