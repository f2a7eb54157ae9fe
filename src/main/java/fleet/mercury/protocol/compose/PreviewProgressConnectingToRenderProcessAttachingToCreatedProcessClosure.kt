/*
 * Builds, per invocation, the serializer for the AttachingToCreatedProcess singleton under
 * ConnectingToRenderProcess, using the internal ObjectSerializer that the suppressions make
 * reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressConnectingToRenderProcessAttachingToCreatedProcessClosure : () -> KSerializer<Any>  {
  /**
   * Decoding returns the existing AttachingToCreatedProcess object, and the serial name must match
   * its sealed entry.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.AttachingToCreatedProcess>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.AttachingToCreatedProcess", objectInstance = PreviewProgress.ConnectingToRenderProcess.AttachingToCreatedProcess, classAnnotations = emptyArray()) as KSerializer<Any>
}
