/*
 * Build readiness states, serialized by constant name, so renaming a constant changes the encoded
 * data.
 */
package fleet.mercury.protocol.compose

import kotlinx.serialization.Serializable

@Serializable
enum class ProjectBuildStatus {
  NotReady, Building, NeedsBuild, OutOfDate, Ready
}
