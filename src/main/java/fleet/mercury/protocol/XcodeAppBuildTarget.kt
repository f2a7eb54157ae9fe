/*
 * Serializable pair of project and target strings, each annotated with Schema.DataKind to give the
 * schema its name kind.
 */
package fleet.mercury.protocol

import fleet.schema.protocol.Schema
import kotlinx.serialization.Serializable

@Serializable
data class XcodeAppBuildTarget(
  @Schema.DataKind(kind = XcodeProjectName::class) val project: String,
  @Schema.DataKind(kind = XcodeAppTargetName::class) val target: String,
)
