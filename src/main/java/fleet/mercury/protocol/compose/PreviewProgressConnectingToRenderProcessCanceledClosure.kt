/*
 * Supplies a fresh serializer for ConnectingToRenderProcess.Canceled each time it runs; no
 * instance is cached between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressConnectingToRenderProcessCanceledClosure : () -> KSerializer<Any> {
  /**
   * Its serial name is what distinguishes this Canceled from the Building and
   * CollectingGradleInformation ones.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.Canceled>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.Canceled", objectInstance = PreviewProgress.ConnectingToRenderProcess.Canceled, classAnnotations = emptyArray()) as KSerializer<Any>
}
