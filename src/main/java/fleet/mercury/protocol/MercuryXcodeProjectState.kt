/*
 * Serializable enum of three project states, encoded by constant name.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
enum class MercuryXcodeProjectState {
  NotLoaded,
  Loading,
  Loaded,
}
