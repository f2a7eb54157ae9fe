/*
 * Wraps the Collecting singleton in an ObjectSerializer and returns a fresh instance per call; the
 * suppressions permit use of that internal kotlinx.serialization class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressCollectingGradleInformationCollectingClosure : () -> KSerializer<Any> {
  /**
   * Decoding always returns the same Collecting object, so identity checks on decoded values hold.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.CollectingGradleInformation.Collecting>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.CollectingGradleInformation.Collecting", objectInstance = PreviewProgress.CollectingGradleInformation.Collecting, classAnnotations = emptyArray()) as KSerializer<Any>
}
