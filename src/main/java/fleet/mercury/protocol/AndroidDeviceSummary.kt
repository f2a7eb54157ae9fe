/*
 * Holds a serializable summary of an Android device: its API level, pixel and dp resolutions,
 * density, ABI list and storage sizes, with placeholder values that together form EMPTY.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
data class AndroidDeviceSummary(
  val apiLevel: String,
  val resolutionPx: Resolution,
  val resolutionDp: Resolution,
  val densityDpi: Int,
  val abiList: String,
  val availableSize: String,
  val sizeOnDisk: String?,
) {
  companion object {
    val INVALID_RESOLUTION = Resolution(0, 0)

    const val INVALID_DENSITY = 0

    /**
     * Every field gets a placeholder here; sizeOnDisk gets an empty string rather than null,
     * although it is nullable.
     */
    val EMPTY = AndroidDeviceSummary(
      apiLevel = "",
      resolutionPx = INVALID_RESOLUTION,
      resolutionDp = INVALID_RESOLUTION,
      densityDpi = INVALID_DENSITY,
      abiList = "",
      availableSize = "",
      sizeOnDisk = "",
    )
  }
}
