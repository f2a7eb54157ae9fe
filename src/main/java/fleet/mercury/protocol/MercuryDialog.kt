/*
 * Serializable sealed dialog type whose variants must supply a title and a message.
 */
package fleet.mercury.protocol

import kotlinx.serialization.Serializable

@Serializable
sealed interface MercuryDialog : RequestorAware {
  companion object

  val title: String
  val message: String
}
