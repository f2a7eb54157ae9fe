// ObjectSerializer and the annotation-taking constructors are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Builds the polymorphic serializer for the sealed Rendering type; each subtype serializer's
 * serial name is the type discriminator written alongside the value, and decoding picks the
 * subtype by that name.
 */
internal object PreviewProgressRenderingCompanionClosure : () -> KSerializer<Any> {
  /**
   * SealedClassSerializer is marked InternalSerializationApi, so calling it needs this opt-in.
   */
  @OptIn(InternalSerializationApi::class)
  override fun invoke(): KSerializer<Any> {
    // The class array and the serializer array pair up by index and must be the same length, so a
    // new Rendering subtype needs entries at the same position in both; each ObjectSerializer here
    // repeats its standalone closure's serial name, and the trailing empty array means no class
    // annotations.
    return SealedClassSerializer(
      "fleet.mercury.protocol.compose.PreviewProgress.Rendering",
      PreviewProgress.Rendering::class,
      arrayOf(
        PreviewProgress.Rendering.Canceled::class,
        PreviewProgress.Rendering.ExecutingPreviewFunction::class,
        PreviewProgress.Rendering.FailedWithoutMessage::class,
        PreviewProgress.Rendering.SendingFrameRequest::class,
      ),
      arrayOf(
        ObjectSerializer(
          "fleet.mercury.protocol.compose.PreviewProgress.Rendering.Canceled",
          PreviewProgress.Rendering.Canceled,
          emptyArray(),
        ),
        ObjectSerializer(
          "fleet.mercury.protocol.compose.PreviewProgress.Rendering.ExecutingPreviewFunction",
          PreviewProgress.Rendering.ExecutingPreviewFunction,
          emptyArray(),
        ),
        ObjectSerializer(
          "fleet.mercury.protocol.compose.PreviewProgress.Rendering.FailedWithoutMessage",
          PreviewProgress.Rendering.FailedWithoutMessage,
          emptyArray(),
        ),
        ObjectSerializer(
          "fleet.mercury.protocol.compose.PreviewProgress.Rendering.SendingFrameRequest",
          PreviewProgress.Rendering.SendingFrameRequest,
          emptyArray(),
        ),
      ),
      emptyArray(),
    ) as KSerializer<Any>
  }
}
