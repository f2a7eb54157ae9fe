/*
 * Returns a new ObjectSerializer for CollectingGradleInformation.Failed on each call and exposes
 * it as KSerializer<Any> through an erased, unchecked cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package fleet.mercury.protocol.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object PreviewProgressCollectingGradleInformationFailedClosure : () -> KSerializer<Any> {
  /**
   * The fully qualified serial name keeps this Failed apart from the other Failed states in the
   * protocol.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    ObjectSerializer<PreviewProgress.CollectingGradleInformation.Failed>(serialName = "fleet.mercury.protocol.compose.PreviewProgress.CollectingGradleInformation.Failed", objectInstance = PreviewProgress.CollectingGradleInformation.Failed, classAnnotations = emptyArray()) as KSerializer<Any>
}
