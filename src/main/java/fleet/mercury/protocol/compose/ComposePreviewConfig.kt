/*
 * Holds the string keys of three Android preview settings, together with their boolean defaults in
 * the nested Defaults object.
 */
package fleet.mercury.protocol.compose

object ComposePreviewConfig {
  const val ENABLE_ANDROID_PREVIEWS_KEY: String = "compose.previews.android.enabled"
  const val ENABLE_ANDROID_PREVIEWS_IN_COMMON_KEY: String = "compose.previews.android.enabledInCommon"
  const val ANDROID_PREVIEW_DEBUG_PANEL_KEY: String = "compose.previews.android.debugPanel"
  /**
   * This set contains only the two enable keys and leaves out ANDROID_PREVIEW_DEBUG_PANEL_KEY.
   */
  val ALL: Set<String> = setOf(ENABLE_ANDROID_PREVIEWS_KEY, ENABLE_ANDROID_PREVIEWS_IN_COMMON_KEY)
  /**
   * Defaults: both enable settings default to true, and the debug panel defaults to false.
   */
  object Defaults {
    const val ENABLE_ANDROID_PREVIEWS_DEFAULT: Boolean = true
    const val ENABLE_ANDROID_PREVIEWS_IN_COMMON_DEFAULT: Boolean = true
    const val ANDROID_PREVIEW_DEBUG_PANEL_DEFAULT: Boolean = false
  }
}
