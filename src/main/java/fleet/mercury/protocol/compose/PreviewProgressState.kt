/*
 * Pairs a preview progress value with an optional project build status. WithBuildStatus accepts
 * only AndroidPreviewProgress, and the two extension functions wrap a progress into the matching
 * case.
 */
package fleet.mercury.protocol.compose

import kotlinx.serialization.Serializable

@Serializable
sealed class PreviewProgressState {
  abstract val progress: PreviewProgress

  @Serializable
  data class WithBuildStatus(
    override val progress: AndroidPreviewProgress,
    val buildStatus: ProjectBuildStatus,
  ) : PreviewProgressState()

  @Serializable
  data class WithoutBuildStatus(
    override val progress: PreviewProgress
  ) : PreviewProgressState()

  companion object {
    /**
     * A shared constant for an unconfigured Android setup, reported while the build is NotReady.
     */
    val AndroidProjectNotFound: WithBuildStatus =
      AndroidPreviewProgress.AndroidNotConfigured.withBuildStatus(ProjectBuildStatus.NotReady)
  }
}

fun PreviewProgress.withoutBuildStatus(): PreviewProgressState.WithoutBuildStatus {
  return PreviewProgressState.WithoutBuildStatus(this)
}

fun AndroidPreviewProgress.withBuildStatus(
  buildStatus: ProjectBuildStatus,

  ): PreviewProgressState.WithBuildStatus {
  return PreviewProgressState.WithBuildStatus(this, buildStatus)
}
