/*
 * Supplies a new serializer for CollectingGradleInformation.Canceled whenever invoked; as a
 * function object it can be passed wherever a serializer factory is expected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressCollectingGradleInformationCanceledClosure : () -> KSerializer<Any> {
  /**
   * Keep this serial name identical to the Canceled entry in the CollectingGradleInformation
   * sealed serializer.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.CollectingGradleInformation.Canceled>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.CollectingGradleInformation.Canceled", objectInstance = PreviewProgress.CollectingGradleInformation.Canceled, classAnnotations = emptyArray()) as KSerializer<Any>
}
