/*
 * Exercises the Android-side APIs end to end in one process. Each RPC test builds an in-memory
 * implementation, connects it through the API's descriptor with the example's connect, and checks
 * that arguments and results survive the JSON crossing, including flows, deferreds and maps. Other
 * tests pin rules that need no RPC: device titles, preview state constants, platform selection,
 * cancellation rethrowing and the skip-running meta. Checks use value equality, since every
 * crossed value is a newly decoded object.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdOrientation
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import fleet.mercury.protocol.avdmanager.DownloadImageResult
import fleet.mercury.protocol.avdmanager.HostGpuMode
import fleet.mercury.protocol.avdmanager.SystemImageResult
import fleet.mercury.protocol.compose.AlreadyHandledCancellationException
import fleet.mercury.protocol.compose.AndroidPreviewProgress
import fleet.mercury.protocol.compose.ComposePreviewPlatformSet
import fleet.mercury.protocol.compose.ComposePreviewRunningPlatform
import fleet.mercury.protocol.compose.PreviewProgress
import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.mercury.protocol.compose.ProjectBuildStatus
import fleet.mercury.protocol.compose.SerializedPreviewImage
import fleet.mercury.protocol.compose.rethrowCancellationAnd
import fleet.mercury.protocol.compose.withBuildStatus
import fleet.mercury.protocol.compose.withoutBuildStatus
import fleet.mercury.protocol.example.ExampleDevicesApi
import fleet.mercury.protocol.example.connect
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.protocol.run.RunTask
import fleet.protocol.run.TaskType
import fleet.rpc.core.Blob
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Shared fixtures: one project id and two devices, a connected emulator and a disconnected
 * physical phone.
 */
class AndroidApisTest {
  private val project = ProjectRootId("project")
  /**
   * Carries a summary and properties, so the device-list test also checks that nested fields
   * survive the crossing.
   */
  private val connected = AndroidDeviceInfo(AndroidDeviceSerial("emulator-5554"), "Pixel_7", "Pixel 7", AndroidDeviceState.Connected, id = AndroidDeviceId("pixel"),
                                            summary = AndroidDeviceSummary.EMPTY.copy(apiLevel = "34", resolutionPx = Resolution(1080, 2400)), properties = mapOf("abi" to "arm64"))
  /**
   * A disconnected physical device, for which answers that demand a Connected state return null.
   */
  private val offline = AndroidDeviceInfo(AndroidDeviceSerial("R58N1234"), "SM-G991B", "Galaxy S21", AndroidDeviceState.Disconnected, isPhysical = true, id = AndroidDeviceId("galaxy"))

  @Test
  fun `application id lists arrive in order with the supported plugin version`() = runBlocking {
    // Two emissions, the second one shorter; toList must see both lists in this order.
    val ids = listOf(listOf("com.example.app", "com.example.app.debug"), listOf("com.example.app"))
    // An object expression is enough as the implementation, since connect needs only the
    // descriptor and this object.
    val api = connect(MercuryAndroidApiRemoteApiDescriptorImpl, object : MercuryAndroidApi {
      override suspend fun observeApplicationIds(projectRootId: ProjectRootId) = ids.asFlow()
      override suspend fun getSupportedAndroidGradlePluginVersion() = "8.5.0"
    })
    // Flow crossing maps elements one by one, so order and count are preserved.
    assertEquals(ids, api.observeApplicationIds(project).toList())
    assertEquals("8.5.0", api.getSupportedAndroidGradlePluginVersion())
  }

  @Test
  fun `devices and their states arrive as sent, an unknown id answers null`() = runBlocking {
    // ExampleDevicesApi from the example serves the two fixed devices.
    val api = connect(MercuryAndroidDevicesApiRemoteApiDescriptorImpl, ExampleDevicesApi(listOf(connected, offline)))

    // single fails unless the flow emits exactly one item, so observeDeviceList must emit the
    // whole list once.
    assertEquals(listOf(connected, offline), api.observeDeviceList(project).single())
    // The state flow has no Connected filter, so the offline device's Disconnected state still
    // arrives.
    assertEquals(listOf(AndroidDeviceState.Disconnected), api.observeConnectedDeviceState(project, offline.serial).toList())
    // pixel is found by id and is Connected, so its serial is returned; an unknown id completes
    // with null.
    assertEquals(connected.serial, api.getConnectedDeviceSerialById(project, AndroidDeviceId("pixel")).await())
    assertNull(api.getConnectedDeviceSerialById(project, AndroidDeviceId("unknown")).await())
    assertEquals(connected, api.getConnectedDeviceInfo(project, connected.serial).await())
    // offline's serial matches, but its state is Disconnected, so the info lookup gives null.
    assertNull(api.getConnectedDeviceInfo(project, offline.serial).await())
  }

  @Test
  fun `a device title is its display name, serial and offline mark`() {
    // Title format: the display name, then the serial in parentheses, then [OFFLINE] for a
    // disconnected device.
    assertEquals("Pixel 7 (emulator-5554)", connected.title())
    assertEquals("Galaxy S21 (R58N1234) [OFFLINE]", offline.title())
    // With an empty serial the parenthesized part is dropped entirely.
    assertEquals("Pixel 7", connected.copy(serial = AndroidDeviceSerial.EMPTY).title())
  }

  @Test
  fun `preview progress streams every kind of state, image bytes included`() = runBlocking {
    // The bytes inside the Blob must come back unchanged through JSON, because RenderingDone with
    // this image is compared after crossing.
    val image = SerializedPreviewImage(Blob(byteArrayOf(-119, 80, 78, 71, 0, 1)), "preview.png")
    val android = listOf(AndroidPreviewProgress.Initialization, AndroidPreviewProgress.Configuration, AndroidPreviewProgress.FastCompilation,
                         AndroidPreviewProgress.FastCompilationError(true, "syntax"), AndroidPreviewProgress.FastCompilationFailure("daemon"),
                         AndroidPreviewProgress.AndroidNotConfigured, AndroidPreviewProgress.CreatingRenderTask, AndroidPreviewProgress.Inflating,
                         AndroidPreviewProgress.RenderingSkipped, AndroidPreviewProgress.Rendering, AndroidPreviewProgress.RenderingFailed("npe"),
                         AndroidPreviewProgress.RenderingDone(listOf(image)))
    // Covers every object of PreviewProgress and ends with RenderingDone, mixing an Android value
    // into the unwrapped states.
    val shared = listOf(PreviewProgress.Building.Canceled, PreviewProgress.Building.CompilingCode, PreviewProgress.Building.Failed,
                        PreviewProgress.Building.SavingDocuments, PreviewProgress.CollectingGradleInformation.Canceled,
                        PreviewProgress.CollectingGradleInformation.Collecting, PreviewProgress.CollectingGradleInformation.Failed,
                        PreviewProgress.ConnectingToRenderProcess.AttachingToCreatedProcess, PreviewProgress.ConnectingToRenderProcess.Canceled,
                        PreviewProgress.ConnectingToRenderProcess.CreatingNewProcess, PreviewProgress.ConnectingToRenderProcess.Failed,
                        PreviewProgress.ConnectingToRenderProcess.SendingClassPath, PreviewProgress.ConnectingToRenderProcess.TryingToGetExistingProcess,
                        PreviewProgress.Rendering.Canceled, PreviewProgress.Rendering.ExecutingPreviewFunction, PreviewProgress.Rendering.FailedWithoutMessage,
                        PreviewProgress.Rendering.SendingFrameRequest, PreviewProgress.WaitingForImageDimensions, PreviewProgress.WaitingForTargetInfo,
                        PreviewProgress.ExpectUsedInPreview, AndroidPreviewProgress.RenderingDone(listOf(image)))
    // Android states carry the Ready build status and the rest carry none. The expected flow is
    // these wrapped values in this order.
    val states = android.map { it.withBuildStatus(ProjectBuildStatus.Ready) } + shared.map { it.withoutBuildStatus() }
    val built = CompletableDeferred<Unit>()
    val api = connect(MercuryAndroidPreviewApiRemoteApiDescriptorImpl, object : MercuryAndroidPreviewApi {
      override suspend fun renderPreview(projectRootId: ProjectRootId, fileAddress: FileAddress, targetFqn: String): Flow<PreviewProgressState> = states.asFlow()
      // Completes built and returns it; the client then awaits a crossed copy of this deferred.
      override suspend fun requestBuild(projectRootId: ProjectRootId, fileAddress: FileAddress) = built.also { it.complete(Unit) }
    })
    assertEquals(states, api.renderPreview(project, FileAddress("/app/Main.kt"), "app.MainPreview").toList())
    api.requestBuild(project, FileAddress("/app/Main.kt")).await()
    // Proves that the call reached the implementation rather than only returning a completed
    // value.
    assertTrue(built.isCompleted)
  }

  @Test
  fun `preview rules - project not found, platform selection`() {
    // AndroidProjectNotFound must equal AndroidNotConfigured with the NotReady status.
    assertEquals(PreviewProgressState.WithBuildStatus(AndroidPreviewProgress.AndroidNotConfigured, ProjectBuildStatus.NotReady),
                 PreviewProgressState.AndroidProjectNotFound)
    assertEquals(listOf(ComposePreviewRunningPlatform.Android, ComposePreviewRunningPlatform.Desktop),
                 ComposePreviewPlatformSet(ComposePreviewRunningPlatform.Android, ComposePreviewRunningPlatform.Desktop).selection())
    // A null second platform is dropped from the selection, leaving only Desktop.
    assertEquals(listOf(ComposePreviewRunningPlatform.Desktop), ComposePreviewPlatformSet(ComposePreviewRunningPlatform.Desktop, null).selection())
  }

  @Test
  fun `a cancelled result runs the callback once and is rethrown as already handled`() = runBlocking {
    var updates = 0
    val success = Result.success(1)
    val failure = Result.failure<Int>(IOException("disk"))
    // A success and a non-cancellation failure come back unchanged, and the callback does not run.
    assertEquals(success, success.rethrowCancellationAnd { updates++ })
    assertEquals(failure, failure.rethrowCancellationAnd { updates++ })
    assertEquals(0, updates)
    // java.util.concurrent.CancellationException is the class that coroutine cancellation uses on
    // the JVM.
    val cancellation = CancellationException("cancelled")
    // A plain cancellation runs the callback once and is thrown wrapped, with the original
    // exception as the cause.
    val handled = assertThrows(AlreadyHandledCancellationException::class.java) {
      runBlocking { Result.failure<Int>(cancellation).rethrowCancellationAnd { updates++ } }
    }
    assertSame(cancellation, handled.cause)
    assertEquals(1, updates)
    // An already wrapped cancellation is rethrown as the same instance without running the
    // callback again, so updates stays 1.
    assertSame(handled, assertThrows(AlreadyHandledCancellationException::class.java) {
      runBlocking { Result.failure<Int>(handled).rethrowCancellationAnd { updates++ } }
    })
    assertEquals(1, updates)
  }

  @Test
  fun `virtual devices are started, stopped, listed, downloaded and created`() = runBlocking {
    val phone = AvdDefinition("pixel_7", "Pixel 7")
    val images = listOf(AvdSystemImage("system-images;android-34;google_apis;x86_64", 34), AvdSystemImage("system-images;android-35;google_apis;x86_64", 35))
    // The LANDSCAPE orientation and SWIFT GPU mode are included so that enum fields are compared
    // after crossing.
    val properties = AvdProperties(id = "Pixel_7_API_34", displayName = "Pixel 7 API 34", cpuCores = 4, initialOrientation = AvdOrientation.LANDSCAPE,
                                   hostGpuMode = HostGpuMode.SWIFT)
    // These record what the fake receives, so the test can check that arguments crossed unchanged.
    val accepted = mutableSetOf<String>()
    val created = mutableListOf<AvdProperties>()
    val api = connect(MercuryAvdManagerApiRemoteApiDescriptorImpl, object : MercuryAvdManagerApi {
      // startAvd answers true only for a Disconnected device and stopAvd only for a Connected one,
      // so offline gives true and then false.
      override suspend fun startAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo) = androidDeviceInfo.state == AndroidDeviceState.Disconnected
      override suspend fun stopAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo) = androidDeviceInfo.state == AndroidDeviceState.Connected
      override suspend fun getAvailableAvdDefinitions() = listOf(phone, AvdDefinition("tv_1080p", "Television (1080p)"))
      override suspend fun getSystemImagesFor(definition: AvdDefinition, forceRefresh: Boolean, projectRootId: ProjectRootId) =
        flowOf(SystemImageResult.Success(images), SystemImageResult.Error("no images for ${definition.id}"))
      // The result is chosen by api level: 34 gives Success, 35 gives PendingLicenses and any
      // other level gives Error. The three awaits below hit each branch.
      override suspend fun tryDownloadImage(systemImage: AvdSystemImage, projectRootId: ProjectRootId) = CompletableDeferred(when (systemImage.apiLevel) {
        34 -> DownloadImageResult.Success
        35 -> DownloadImageResult.PendingLicenses(mapOf("android-sdk-license" to "terms"))
        else -> DownloadImageResult.Error("no such image")
      })
      override suspend fun getDefaultUserProperties(definition: AvdDefinition, systemImage: AvdSystemImage) = properties
      // Collects the license names it receives, so the assert checks that the set crossed whole.
      override suspend fun acceptAllLicenses(licenseSet: Set<String>) { accepted += licenseSet }
      override suspend fun createAvd(definition: AvdDefinition, systemImage: AvdSystemImage, properties: AvdProperties, projectRootId: ProjectRootId) =
        CompletableDeferred(created.add(properties))
    })
    assertTrue(api.startAvd(project, offline))
    assertFalse(api.stopAvd(project, offline))
    assertEquals(listOf(phone, AvdDefinition("tv_1080p", "Television (1080p)")), api.getAvailableAvdDefinitions())
    // Both results arrive in emission order, with the Error text naming pixel_7 from the
    // definition passed.
    assertEquals(listOf(SystemImageResult.Success(images), SystemImageResult.Error("no images for pixel_7")), api.getSystemImagesFor(phone, true, project).toList())
    assertEquals(DownloadImageResult.Success, api.tryDownloadImage(images[0], project).await())
    assertEquals(DownloadImageResult.PendingLicenses(mapOf("android-sdk-license" to "terms")), api.tryDownloadImage(images[1], project).await())
    // The image with level 1 falls through to the Error branch.
    assertEquals(DownloadImageResult.Error("no such image"), api.tryDownloadImage(AvdSystemImage("missing", 1), project).await())
    assertEquals(properties, api.getDefaultUserProperties(phone, images[0]))
    api.acceptAllLicenses(setOf("android-sdk-license", "android-sdk-preview-license"))
    assertEquals(setOf("android-sdk-license", "android-sdk-preview-license"), accepted)
    // created.add returns true for a list, and the crossed properties must equal the original.
    assertTrue(api.createAvd(phone, images[0], properties, project).await())
    assertEquals(listOf(properties), created)
  }

  @Test
  fun `gradle tasks arrive by working directory`() = runBlocking {
    val module = FileAddress("/project/app")
    // A map keyed by FileAddress, with one task list per working directory, must come back equal.
    val tasks = GradleTasksByWorkingDirectory(mapOf(module to listOf(":app:assembleDebug"), FileAddress("/project/build-logic") to listOf(":build", ":check")))
    val api = connect(MercuryBuildApiRemoteApiDescriptorImpl, object : MercuryBuildApi {
      override suspend fun findGradleTasksToExecute(projectRootId: ProjectRootId, module: FileAddress) = tasks
    })
    assertEquals(tasks, api.findGradleTasksToExecute(project, module))
  }

  @Test
  fun `a run task skips running only with the skip-running meta`() {
    val task = RunTask(AndroidAppRunTask.TYPE)
    // The exact meta pair makes skipRunning true, even next to other entries.
    assertTrue(task.copy(meta = mapOf(MERCURY_SKIP_RUNNING_META, "other" to "1")).skipRunning)
    assertFalse(task.skipRunning)
    // The same key with the value false does not count.
    assertFalse(task.copy(meta = mapOf(MERCURY_SKIP_RUNNING_META.first to "false")).skipRunning)
  }

  @Test
  fun `logcat streams the messages of the given apps and clears them`() = runBlocking {
    val api = connect(MercuryLogcatApiRemoteApiDescriptorImpl, object : MercuryLogcatApi {
      // Emits two batches, each with one message per app id in the order given.
      override suspend fun readLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial, appIds: List<String>) =
        flowOf(appIds.map { LogcatMessage(it, "started on ${deviceSerial.id}") }, appIds.map { LogcatMessage(it, "stopped") })
      override suspend fun clearLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial) =
        CompletableDeferred(listOf(LogcatMessage("com.example.app", "cleared")))
    })
    // Expected: a started message per app that includes the serial text, then a stopped message
    // per app.
    assertEquals(listOf(listOf(LogcatMessage("a.one", "started on emulator-5554"), LogcatMessage("a.two", "started on emulator-5554")),
                        listOf(LogcatMessage("a.one", "stopped"), LogcatMessage("a.two", "stopped"))),
                 api.readLogcat(project, connected.serial, listOf("a.one", "a.two")).toList())
    // clearLogcat's deferred answer is a list of messages that arrives through an awaited copy.
    assertEquals(listOf(LogcatMessage("com.example.app", "cleared")), api.clearLogcat(project, connected.serial).await())
  }
}
