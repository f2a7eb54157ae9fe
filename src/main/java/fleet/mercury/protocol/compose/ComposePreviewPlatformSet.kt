/*
 * Serializable pairing of a required primary platform with an optional secondary one.
 */
package fleet.mercury.protocol.compose

import kotlinx.serialization.Serializable

@Serializable
data class ComposePreviewPlatformSet(
  private val primary: ComposePreviewRunningPlatform,
  private val secondary: ComposePreviewRunningPlatform?,
) {

  /**
   * Primary always comes first; a null secondary yields a one-element list.
   */
  fun selection(): List<ComposePreviewRunningPlatform> =
    listOf(primary) + listOfNotNull(secondary)

}
