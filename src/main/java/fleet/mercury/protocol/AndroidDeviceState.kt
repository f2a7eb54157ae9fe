package fleet.mercury.protocol

import kotlinx.serialization.Serializable

/**
 * Represents the state of the android device.
 */
@Serializable
enum class AndroidDeviceState {
  /**
   * kotlinx.serialization writes these by constant name, so renaming one changes the encoded form.
   */
  Connected,
  Disconnected,
}
