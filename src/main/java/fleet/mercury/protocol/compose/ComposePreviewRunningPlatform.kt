/*
 * Enumerates the two platforms that fill primary or secondary slots.
 */
package fleet.mercury.protocol.compose

enum class ComposePreviewRunningPlatform {
  Android, Desktop,
}
