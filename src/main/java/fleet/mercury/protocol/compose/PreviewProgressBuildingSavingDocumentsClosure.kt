/*
 * Acts as a factory for the SavingDocuments singleton's serializer, building one per call from the
 * internal ObjectSerializer that the file-level suppressions expose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressBuildingSavingDocumentsClosure : () -> KSerializer<Any> {
  /**
   * Decoding yields the existing SavingDocuments object instead of constructing one.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.Building.SavingDocuments>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.Building.SavingDocuments", objectInstance = PreviewProgress.Building.SavingDocuments, classAnnotations = emptyArray()) as KSerializer<Any>
}
