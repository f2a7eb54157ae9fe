/*
 * Wraps a nullable device id string as a serializable inline value class, where a null id means no
 * serial.
 */
package fleet.mercury.protocol

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class AndroidDeviceSerial(val id: String?) {
  /**
   * True only when id is null, the state held by EMPTY.
   */
  val isEmpty: Boolean get() = id == null
  companion object {
    val EMPTY = AndroidDeviceSerial(null)
  }
}
