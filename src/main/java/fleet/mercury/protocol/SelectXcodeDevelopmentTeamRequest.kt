/*
 * Serializable request pairing a requestor id with a RunTask, exposing requestor through
 * RequestorAware.
 */
package fleet.mercury.protocol

import fleet.protocol.run.RunTask
import kotlinx.serialization.Serializable

@Serializable
data class SelectXcodeDevelopmentTeamRequest(
  override val requestor: RequestorId,
  val task: RunTask,
) : RequestorAware
