// The annotation-taking SealedClassSerializer constructor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer for PreviewProgressState and delegates each case to its
 * plugin-generated serializer(), so those serializers encode the progress and buildStatus fields.
 */
internal object PreviewProgressStateCompanionClosure : () -> KSerializer<Any> {
  @OptIn(InternalSerializationApi::class)
  override fun invoke(): KSerializer<Any> {
    // Subclasses and serializers pair by index, so a new PreviewProgressState case needs entries
    // in both arrays or serializing it fails.
    return SealedClassSerializer(
      "fleet.mercury.protocol.compose.PreviewProgressState",
      PreviewProgressState::class,
      arrayOf(
        PreviewProgressState.WithBuildStatus::class,
        PreviewProgressState.WithoutBuildStatus::class,
      ),
      arrayOf(
        PreviewProgressState.WithBuildStatus.serializer(),
        PreviewProgressState.WithoutBuildStatus.serializer(),
      ),
      emptyArray(),
    ) as KSerializer<Any>
  }
}
