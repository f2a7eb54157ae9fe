/*
 * Defines a closed, serializable hierarchy of preview progress objects grouped by stage: building,
 * collecting Gradle information, connecting to a render process and rendering. Each stage group
 * has its own Canceled object and a failure object, and there are also two waiting states and a
 * standalone marker. Because the interfaces are sealed and every member is a data object,
 * kotlinx.serialization encodes each value by its serial name. That name defaults to the fully
 * qualified class name, so renaming or moving a member changes its wire form.
 */
package fleet.mercury.protocol.compose

import kotlinx.serialization.Serializable

@Serializable
sealed interface PreviewProgress {
  @Serializable
  sealed interface Building : PreviewProgress {
    @Serializable
    data object Canceled : Building

    @Serializable
    data object CompilingCode : Building

    @Serializable
    data object Failed : Building

    @Serializable
    data object SavingDocuments : Building
  }

  @Serializable
  sealed interface CollectingGradleInformation : PreviewProgress {
    @Serializable
    data object Canceled : CollectingGradleInformation

    @Serializable
    data object Collecting : CollectingGradleInformation

    @Serializable
    data object Failed : CollectingGradleInformation
  }

  @Serializable
  sealed interface ConnectingToRenderProcess : PreviewProgress {
    @Serializable
    data object AttachingToCreatedProcess : ConnectingToRenderProcess

    @Serializable
    data object Canceled : ConnectingToRenderProcess

    @Serializable
    data object CreatingNewProcess : ConnectingToRenderProcess

    @Serializable
    data object Failed : ConnectingToRenderProcess

    @Serializable
    data object SendingClassPath : ConnectingToRenderProcess

    @Serializable
    data object TryingToGetExistingProcess : ConnectingToRenderProcess
  }

  @Serializable
  sealed interface Rendering : PreviewProgress {
    @Serializable
    data object Canceled : Rendering

    @Serializable
    data object ExecutingPreviewFunction : Rendering

    @Serializable
    data object FailedWithoutMessage : Rendering

    @Serializable
    data object SendingFrameRequest : Rendering
  }

  @Serializable
  sealed interface WaitingState : PreviewProgress

  @Serializable
  data object WaitingForImageDimensions : WaitingState

  @Serializable
  data object WaitingForTargetInfo : WaitingState

  @Serializable
  data object ExpectUsedInPreview : PreviewProgress

  /**
   * Neither serializable nor a PreviewProgress subtype; it only requires images and a
   * fillBackground flag from implementers.
   */
  interface FrameRendered {
    val images: List<SerializedPreviewImage>
    val fillBackground: Boolean
  }
}
