/*
 * Supplies a fresh serializer for the SendingClassPath singleton per invocation; ObjectSerializer
 * encodes it as an empty structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressConnectingToRenderProcessSendingClassPathClosure : () -> KSerializer<Any> {
  /**
   * Decoding returns the existing SendingClassPath object rather than constructing one, so its
   * identity is preserved.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.SendingClassPath>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.SendingClassPath", objectInstance = PreviewProgress.ConnectingToRenderProcess.SendingClassPath, classAnnotations = emptyArray()) as KSerializer<Any>
}
