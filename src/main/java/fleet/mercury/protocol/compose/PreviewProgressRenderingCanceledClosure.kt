// ObjectSerializer and its annotation-taking constructor are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Returns a fresh serializer for the Canceled singleton on every call; the Rendering sealed
 * serializer builds an identical one inline, with the same serial name.
 */
internal object PreviewProgressRenderingCanceledClosure : () -> KSerializer<Any> {
  override fun invoke(): KSerializer<Any> {
    // Decoding yields this same instance.
    return ObjectSerializer(
      "fleet.mercury.protocol.compose.PreviewProgress.Rendering.Canceled",
      PreviewProgress.Rendering.Canceled,
      emptyArray(),
    ) as KSerializer<Any>
  }
}
