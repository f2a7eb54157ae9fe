/*
 * Produces, on every call, a new serializer for the Building.Canceled singleton; the suppressions
 * let it call kotlinx.serialization's internal ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressBuildingCanceledClosure : () -> KSerializer<Any> {
  /**
   * Encoding writes an empty structure, and decoding hands back the one Canceled instance instead
   * of creating an object.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.Building.Canceled>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.Building.Canceled", objectInstance = PreviewProgress.Building.Canceled, classAnnotations = emptyArray()) as KSerializer<Any>
}
