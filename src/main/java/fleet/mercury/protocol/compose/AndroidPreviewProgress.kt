/*
 * Models each progress state of an Android preview as a sealed, serializable hierarchy, so states
 * can be encoded with kotlinx.serialization and matched exhaustively with when. Plain stages are
 * data objects; only error and result states carry data.
 */
package fleet.mercury.protocol.compose

import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidPreviewProgress : PreviewProgress {
  @Serializable
  data object Initialization : AndroidPreviewProgress()

  @Serializable
  data object Configuration : AndroidPreviewProgress()

  @Serializable
  data object FastCompilation : AndroidPreviewProgress()

  @Serializable
  data class FastCompilationError(
    val hasSyntaxErrors: Boolean,
    override val details: String
  ) : AndroidPreviewProgress(), WithErrorDetails

  /**
   * Holds only a message and does not implement WithErrorDetails, so matching on that interface
   * will not catch this state.
   */
  @Serializable
  data class FastCompilationFailure(val message: String) : AndroidPreviewProgress()

  @Serializable
  data object AndroidNotConfigured : AndroidPreviewProgress()

  @Serializable
  data object CreatingRenderTask : AndroidPreviewProgress()

  @Serializable
  data object Inflating : AndroidPreviewProgress()

  @Serializable
  data object RenderingSkipped : AndroidPreviewProgress()

  @Serializable
  data object Rendering : AndroidPreviewProgress()

  @Serializable
  data class RenderingFailed(
    override val details: String,
  ) : AndroidPreviewProgress(), WithErrorDetails

  @Serializable
  data class RenderingDone(
    override val images: List<SerializedPreviewImage>
  ) : AndroidPreviewProgress(), PreviewProgress.FrameRendered {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy; the private setter
     * keeps writes inside this class.
     */
    override var fillBackground: Boolean = false
      private set
  }

  /**
   * Sealed, so implementers must be in this module and package; FastCompilationError and
   * RenderingFailed implement it.
   */
  @Serializable
  sealed interface WithErrorDetails {
    val details: String
  }
}
