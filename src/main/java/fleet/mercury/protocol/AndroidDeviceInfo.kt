/*
 * Serializable Android device details that can build a readable title for the device; EMPTY is a
 * disconnected device with an empty serial and blank names.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
data class AndroidDeviceInfo(
  val serial: AndroidDeviceSerial,
  val name: String,
  val displayName: String = name,
  val state: AndroidDeviceState,
  val isPhysical: Boolean = false,
  val summary: AndroidDeviceSummary = AndroidDeviceSummary.EMPTY,
  val properties: Map<String, String>? = null,
  val id: AndroidDeviceId? = null,
) {
  /**
   * Example: displayName "Pixel", serial id "abc", state Disconnected gives "Pixel (abc)
   * [OFFLINE]"; an empty serial drops the parentheses.
   */
  fun title(): String {
    return buildString {
      append(displayName)
      if (!serial.isEmpty) {
        append(" (${serial.id})")
      }
      if (state == AndroidDeviceState.Disconnected) {
        append(" [OFFLINE]")
      }
    }
  }


  companion object {
    val EMPTY = AndroidDeviceInfo(AndroidDeviceSerial.EMPTY, "", "", AndroidDeviceState.Disconnected)
  }
}
