/*
 * Creates the polymorphic serializer for PreviewProgress.CollectingGradleInformation, which covers
 * three singleton states. Encoding records the subclass serial name as the discriminator and
 * delegates to that state's ObjectSerializer. Decoding reads the name and looks it up, so a name
 * not listed here makes decoding throw a SerializationException. The subclass and serializer
 * arrays are paired by index: Canceled at 0, Collecting at 1, Failed at 2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressCollectingGradleInformationCompanionClosure : () -> KSerializer<Any>  {
  /**
   * The cast to KSerializer<Any> is unchecked, so a value outside this hierarchy is rejected at
   * encode time rather than at compile time.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    SealedClassSerializer<PreviewProgress.CollectingGradleInformation>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.CollectingGradleInformation", baseClass = PreviewProgress.CollectingGradleInformation::class, subclasses =
        arrayOf(
          PreviewProgress.CollectingGradleInformation.Canceled::class,
          PreviewProgress.CollectingGradleInformation.Collecting::class,
          PreviewProgress.CollectingGradleInformation.Failed::class,
          ), subclassSerializers = 
        arrayOf(
          ObjectSerializer<PreviewProgress.CollectingGradleInformation.Canceled>("fleet.mercury.protocol.compose.PreviewProgress.CollectingGradleInformation.Canceled",  PreviewProgress.CollectingGradleInformation.Canceled, emptyArray()),
          ObjectSerializer<PreviewProgress.CollectingGradleInformation.Collecting>("fleet.mercury.protocol.compose.PreviewProgress.CollectingGradleInformation.Collecting",  PreviewProgress.CollectingGradleInformation.Collecting, emptyArray()),
          ObjectSerializer<PreviewProgress.CollectingGradleInformation.Failed>("fleet.mercury.protocol.compose.PreviewProgress.CollectingGradleInformation.Failed",  PreviewProgress.CollectingGradleInformation.Failed, emptyArray()),
          ), classAnnotations = emptyArray()) as KSerializer<Any>
}
