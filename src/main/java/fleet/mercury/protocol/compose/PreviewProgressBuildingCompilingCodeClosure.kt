/*
 * Creates a fresh serializer for the CompilingCode singleton each time it is invoked, using
 * kotlinx.serialization's internal ObjectSerializer as the suppressions allow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressBuildingCompilingCodeClosure : () -> KSerializer<Any> {
  /**
   * The unchecked cast only widens the declared type; the serializer still expects CompilingCode
   * values.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.Building.CompilingCode>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.Building.CompilingCode", objectInstance = PreviewProgress.Building.CompilingCode, classAnnotations = emptyArray()) as KSerializer<Any>
}
