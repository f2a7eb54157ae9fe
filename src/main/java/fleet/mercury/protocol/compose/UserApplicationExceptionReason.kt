/*
 * Serializable enumeration of three user application exception reasons, including Unknown.
 */
package fleet.mercury.protocol.compose

import kotlinx.serialization.Serializable

@Serializable
enum class UserApplicationExceptionReason {
  UsedDesktopWindowFunction,
  OtherHeadlessException,
  Unknown,
}
