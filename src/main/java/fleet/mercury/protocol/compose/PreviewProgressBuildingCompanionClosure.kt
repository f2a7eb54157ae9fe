/*
 * Builds the polymorphic serializer for PreviewProgress.Building. On encode it writes the value's
 * subclass serial name as the discriminator, then delegates to that singleton's ObjectSerializer;
 * on decode it reads the name back to pick the serializer. The subclasses and subclassSerializers
 * arrays are matched by index, so a new state needs an entry in both at the same position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressBuildingCompanionClosure : () -> KSerializer<Any>  {
  /**
   * Each serial name listed below must equal the one in that state's standalone closure, or the
   * two serializers describe the same state under different names.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    SealedClassSerializer<PreviewProgress.Building>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.Building", baseClass = PreviewProgress.Building::class, subclasses =
        arrayOf(
          PreviewProgress.Building.Canceled::class,
          PreviewProgress.Building.CompilingCode::class,
          PreviewProgress.Building.Failed::class,
          PreviewProgress.Building.SavingDocuments::class,
          ), subclassSerializers = 
        arrayOf(
          ObjectSerializer<PreviewProgress.Building.Canceled>("fleet.mercury.protocol.compose.PreviewProgress.Building.Canceled",  PreviewProgress.Building.Canceled, emptyArray()),
          ObjectSerializer<PreviewProgress.Building.CompilingCode>("fleet.mercury.protocol.compose.PreviewProgress.Building.CompilingCode",  PreviewProgress.Building.CompilingCode, emptyArray()),
          ObjectSerializer<PreviewProgress.Building.Failed>("fleet.mercury.protocol.compose.PreviewProgress.Building.Failed",  PreviewProgress.Building.Failed, emptyArray()),
          ObjectSerializer<PreviewProgress.Building.SavingDocuments>("fleet.mercury.protocol.compose.PreviewProgress.Building.SavingDocuments",  PreviewProgress.Building.SavingDocuments, emptyArray()),
          ), classAnnotations = emptyArray()) as KSerializer<Any>
}
