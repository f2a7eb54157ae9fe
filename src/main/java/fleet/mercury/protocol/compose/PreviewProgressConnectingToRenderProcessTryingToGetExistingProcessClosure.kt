/*
 * Builds, each time it is invoked, the ObjectSerializer for TryingToGetExistingProcess, which is
 * the last entry in the ConnectingToRenderProcess sealed serializer's arrays.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressConnectingToRenderProcessTryingToGetExistingProcessClosure : () -> KSerializer<Any> {
  /**
   * The serial name must match that sealed entry exactly, so both serializers describe the state
   * under one name.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.ConnectingToRenderProcess.TryingToGetExistingProcess>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.ConnectingToRenderProcess.TryingToGetExistingProcess", objectInstance = PreviewProgress.ConnectingToRenderProcess.TryingToGetExistingProcess, classAnnotations = emptyArray()) as KSerializer<Any>
}
