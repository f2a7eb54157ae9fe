/*
 * Returns a freshly built ObjectSerializer for AndroidPreviewProgress.Configuration as
 * KSerializer<Any>. Its serial name and object are the same as those of the Configuration entry in
 * the sealed serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object AndroidPreviewProgressConfigurationClosure : () -> KSerializer<Any> {
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer("fleet.mercury.protocol.compose.AndroidPreviewProgress.Configuration", AndroidPreviewProgress.Configuration, arrayOf()) as KSerializer<Any>
}
