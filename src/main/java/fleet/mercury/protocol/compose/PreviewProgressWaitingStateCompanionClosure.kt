// ObjectSerializer and the annotation-taking constructors are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Builds the polymorphic serializer for WaitingState, whose two registered subtypes are the
 * PreviewProgress.WaitingForImageDimensions and WaitingForTargetInfo objects; decoding chooses
 * between them by serial name.
 */
internal object PreviewProgressWaitingStateCompanionClosure : () -> KSerializer<Any> {
  /**
   * The opt-in is needed because SealedClassSerializer is an internal serialization API.
   */
  @OptIn(InternalSerializationApi::class)
  override fun invoke(): KSerializer<Any> {
    // Classes and serializers match by index, so both arrays must keep the same order and length.
    return SealedClassSerializer(
      "fleet.mercury.protocol.compose.PreviewProgress.WaitingState",
      PreviewProgress.WaitingState::class,
      arrayOf(
        PreviewProgress.WaitingForImageDimensions::class,
        PreviewProgress.WaitingForTargetInfo::class,
      ),
      arrayOf(
        ObjectSerializer(
          "fleet.mercury.protocol.compose.PreviewProgress.WaitingForImageDimensions",
          PreviewProgress.WaitingForImageDimensions,
          emptyArray(),
        ),
        ObjectSerializer(
          "fleet.mercury.protocol.compose.PreviewProgress.WaitingForTargetInfo",
          PreviewProgress.WaitingForTargetInfo,
          emptyArray(),
        ),
      ),
      emptyArray(),
    ) as KSerializer<Any>
  }
}
