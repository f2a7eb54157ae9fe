/*
 * Builds the polymorphic serializer for PreviewProgress.ConnectingToRenderProcess, which covers
 * six singleton states. On encode it writes the subclass serial name as the discriminator and
 * hands the body to that state's ObjectSerializer. On decode it maps the name back to a serializer
 * and throws a SerializationException for a name not listed. The two arrays are paired by
 * position: for example, index 0 is AttachingToCreatedProcess and index 5 is
 * TryingToGetExistingProcess, so both arrays must change together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Takes no arguments, so callers can hold it as a plain serializer factory.
 */
internal object PreviewProgressConnectingToRenderProcessCompanionClosure : () -> KSerializer<Any>  {
  /**
   * Construction throws if the arrays differ in length or if two entries share a serial name. The
   * full prefix keeps this Canceled and Failed distinct from the same-named states in Building and
   * CollectingGradleInformation.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    SealedClassSerializer<PreviewProgress.ConnectingToRenderProcess>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess", baseClass = PreviewProgress.ConnectingToRenderProcess::class, subclasses =
        arrayOf(
          PreviewProgress.ConnectingToRenderProcess.AttachingToCreatedProcess::class,
          PreviewProgress.ConnectingToRenderProcess.Canceled::class,
          PreviewProgress.ConnectingToRenderProcess.CreatingNewProcess::class,
          PreviewProgress.ConnectingToRenderProcess.Failed::class,
          PreviewProgress.ConnectingToRenderProcess.SendingClassPath::class,
          PreviewProgress.ConnectingToRenderProcess.TryingToGetExistingProcess::class,
          ), subclassSerializers = 
        arrayOf(
          ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.AttachingToCreatedProcess>("fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.AttachingToCreatedProcess",  PreviewProgress.ConnectingToRenderProcess.AttachingToCreatedProcess, emptyArray()),
          ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.Canceled>("fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.Canceled",  PreviewProgress.ConnectingToRenderProcess.Canceled, emptyArray()),
          ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.CreatingNewProcess>("fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.CreatingNewProcess",  PreviewProgress.ConnectingToRenderProcess.CreatingNewProcess, emptyArray()),
          ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.Failed>("fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.Failed",  PreviewProgress.ConnectingToRenderProcess.Failed, emptyArray()),
          ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.SendingClassPath>("fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.SendingClassPath",  PreviewProgress.ConnectingToRenderProcess.SendingClassPath, emptyArray()),
          ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.TryingToGetExistingProcess>("fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.TryingToGetExistingProcess",  PreviewProgress.ConnectingToRenderProcess.TryingToGetExistingProcess, emptyArray()),
          ), classAnnotations = emptyArray()) as KSerializer<Any>
}
