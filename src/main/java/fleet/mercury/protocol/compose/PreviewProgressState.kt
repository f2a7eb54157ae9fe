package fleet.mercury.protocol.compose

fun PreviewProgress.withoutBuildStatus(): PreviewProgressState.WithoutBuildStatus {
  return PreviewProgressState.WithoutBuildStatus(this)
}

fun AndroidPreviewProgress.withBuildStatus(
  buildStatus: ProjectBuildStatus,

  ): PreviewProgressState.WithBuildStatus {
  return PreviewProgressState.WithBuildStatus(this, buildStatus)
}
