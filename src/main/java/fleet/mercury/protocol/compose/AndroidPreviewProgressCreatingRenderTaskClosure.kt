/*
 * Creates, per invoke, an ObjectSerializer for the CreatingRenderTask case of
 * AndroidPreviewProgress, typed as KSerializer<Any>. It uses the same serial name as the sealed
 * serializer's entry for that case.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object AndroidPreviewProgressCreatingRenderTaskClosure : () -> KSerializer<Any> {
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.CreatingRenderTask", AndroidPreviewProgress.CreatingRenderTask, arrayOf()) as KSerializer<Any>
}
