/*
 * Returns a new ObjectSerializer for Building.Failed on each invocation, and that serializer
 * encodes the singleton with no fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressBuildingFailedClosure : () -> KSerializer<Any> {
  /**
   * Its serial name must match the Failed entry in the Building sealed serializer.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.Building.Failed>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.Building.Failed", objectInstance = PreviewProgress.Building.Failed, classAnnotations = emptyArray()) as KSerializer<Any>
}
