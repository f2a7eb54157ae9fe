/*
 * Serializable three-value status enum, encoded by kotlinx.serialization under its constant names.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
enum class DownloadPlatformApiStatus {
  DownloadStarted,
  DownloadAlreadyStarted,
  ProjectNotFound
}
