/*
 * Creates a serializer for ConnectingToRenderProcess.Failed on each call, relying on the
 * file-level suppressions to use the internal ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressConnectingToRenderProcessFailedClosure : () -> KSerializer<Any> {
  /**
   * This serial name must stay equal to the Failed entry in the ConnectingToRenderProcess sealed
   * serializer.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.Failed>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.Failed", objectInstance = PreviewProgress.ConnectingToRenderProcess.Failed, classAnnotations = emptyArray()) as KSerializer<Any>
}
