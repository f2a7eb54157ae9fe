/*
 * Returns a new ObjectSerializer for the CreatingNewProcess singleton whenever invoked, typed as
 * KSerializer<Any> through an unchecked cast that erasure permits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressConnectingToRenderProcessCreatingNewProcessClosure : () -> KSerializer<Any> {
  /**
   * Decoding yields the existing CreatingNewProcess object, and the serial name must match its
   * sealed entry.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.CreatingNewProcess>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.CreatingNewProcess", objectInstance = PreviewProgress.ConnectingToRenderProcess.CreatingNewProcess, classAnnotations = emptyArray()) as KSerializer<Any>
}
