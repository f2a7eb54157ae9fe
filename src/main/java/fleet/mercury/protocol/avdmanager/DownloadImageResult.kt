/*
 * Serializable sealed outcome of an image download: success, an error with an optional message, or
 * licenses still pending.
 */
package fleet.mercury.protocol.avdmanager

import kotlinx.serialization.Serializable

@Serializable
sealed interface DownloadImageResult {
  @Serializable data object Success: DownloadImageResult

  @Serializable data class Error(val message: String?): DownloadImageResult

  @Serializable data class PendingLicenses(val licenses: Map<String, String>): DownloadImageResult
}
