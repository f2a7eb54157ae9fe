/*
 * Serializable platform choices, where All is a fifth value and not a combination of the others.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
enum class DownloadApplePlatform {
  iOS,
  watchOS,
  tvOS,
  visionOS,
  All
}
