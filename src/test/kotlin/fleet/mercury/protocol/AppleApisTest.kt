/*
 * Exercises the Apple-side remote APIs (run destinations, simulators, Swift tooling, Xcode
 * discovery, Xcode project loading and the Xcode project model) by pairing each generated
 * descriptor with an in-test object implementation through connect and calling the returned
 * client. Each test builds its fake with fixed answers, sometimes derived from the arguments, then
 * asserts that calls made on the client return exactly those answers, including flows, channels,
 * nulls and side effects recorded in local variables. The shared answer helper and the project,
 * requestor and appTask fields give the Xcode model test its one-shot validity channels and stable
 * task values.
 */
package fleet.mercury.protocol

import andel.text.TextRange
import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.api.workspace.document.VersionedOperation
import fleet.mercury.protocol.IncompatibleVirtualExecutionTargetDialog.Companion.showIncompatibleVirtualExecutionTargetDialogAndWait
import fleet.mercury.protocol.example.connect
import fleet.plugins.runDestination.protocol.InstallDestinationsStatus
import fleet.plugins.runDestination.protocol.RunDestination
import fleet.plugins.runDestination.protocol.RunDestinationContext
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.protocol.run.TaskType
import fleet.toolchain.protocol.ToolchainDescription
import fleet.toolchain.protocol.ToolchainDescription.ToolchainPropertiesDomain
import fleet.util.UID
import fleet.util.openmap.SerializableOpenMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AppleApisTest {
  private val project = ProjectRootId("project")
  private val requestor = RequestorId("run-configuration")
  private val appTask = RunTask(TaskType("xcode-app"), mapOf("target" to "iosApp"))

  /**
   * Builds a validity reply as a one-element channel: with capacity 1 the trySend lands in the
   * buffer even with no receiver waiting, and close lets a caller's toList end after that single
   * value instead of suspending forever.
   */
  private fun answer(valid: Boolean): ReceiveChannel<Boolean> = Channel<Boolean>(1).apply { trySend(valid); close() }

  @Test
  fun `run destinations stream for the given context and install`() = runBlocking {
    val api = connect(MercuryRunDestinationApiRemoteApiDescriptorImpl, object : MercuryRunDestinationApi {
      // Embeds context.projectRootId.id into the name, so "iPhone 15 for project" in the assertion
      // shows that the Context argument reached the implementation intact.
      override suspend fun getDestinations(source: RunDestinationContext, context: MercuryRunDestinationApi.Context) =
        flowOf(listOf(RunDestination("booted", "iPhone 15 for ${context.projectRootId.id}")),
               listOf(RunDestination("booted", "iPhone 15 for ${context.projectRootId.id}"), RunDestination(source.id, "iPad Air")))
      override suspend fun installDestinations(source: RunDestinationContext, context: MercuryRunDestinationApi.Context) =
        if (source.id == "missing") InstallDestinationsStatus.Failed else InstallDestinationsStatus.Installed
    })
    val context = MercuryRunDestinationApi.Context(project)
    assertEquals(listOf(listOf(RunDestination("booted", "iPhone 15 for project")),
                        listOf(RunDestination("booted", "iPhone 15 for project"), RunDestination("ipad", "iPad Air"))),
                 api.getDestinations(RunDestinationContext("ipad"), context).toList())
    // Only the id "missing" maps to Failed; any other id would give Installed, so this checks that
    // the source argument chooses the branch.
    assertEquals(InstallDestinationsStatus.Failed, api.installDestinations(RunDestinationContext("missing"), context))
  }

  @Test
  fun `simulators report files and runtimes, and the incompatible-runtime dialog gets the caller's answer back`() = runBlocking {
    // Counts refresh calls, so a result of 1 shows that the single client call reached the
    // implementation exactly once.
    var refreshed = 0
    // Receives whatever the dialog helper returns, letting the test check at the end that the
    // caller's answer came back to the implementation side.
    val answered = CompletableDeferred<Boolean>()
    val api = connect(MercurySimulatorsApiRemoteApiDescriptorImpl, object : MercurySimulatorsApi {
      override suspend fun getWatchingFileAddressesFlow() = flowOf(listOf(FileAddress("/Library/Developer/CoreSimulator"), FileAddress("/Library/Developer/Runtimes")))
      override suspend fun refresh() { refreshed++ }
      override suspend fun getRunningSimulatorRuntimesUpdatesFlow() = flowOf(SimulatorUpdateStatus(listOf("iOS 17.5")), SimulatorUpdateStatus(listOf("iOS 17.5", "iOS 18.0")))
      // The flow emits the dialog via the callback given to
      // showIncompatibleVirtualExecutionTargetDialogAndWait, and the helper's result completes
      // answered once the answer sent on dialog.result comes back.
      override suspend fun getIncompatibleSimulatorRuntimesDialogFlow(requestor: RequestorId) = flow {
        answered.complete(requestor.showIncompatibleVirtualExecutionTargetDialogAndWait("Incompatible runtime", "Run anyway", "iOS 16.4 is not supported") { emit(it) })
      }
    })
    assertEquals(listOf(FileAddress("/Library/Developer/CoreSimulator"), FileAddress("/Library/Developer/Runtimes")), api.getWatchingFileAddressesFlow().single())
    api.refresh()
    assertEquals(1, refreshed)
    assertEquals(listOf(SimulatorUpdateStatus(listOf("iOS 17.5")), SimulatorUpdateStatus(listOf("iOS 17.5", "iOS 18.0"))), api.getRunningSimulatorRuntimesUpdatesFlow().toList())
    // Each emitted dialog must carry the strings and requestor passed to the helper; the answer is
    // then sent on its result channel.
    api.getIncompatibleSimulatorRuntimesDialogFlow(requestor).collect { dialog ->
      assertEquals(listOf("Incompatible runtime", "Run anyway", "iOS 16.4 is not supported"), listOf(dialog.title, dialog.confirmation, dialog.message))
      assertEquals(requestor, dialog.requestor)
      // Sending from a separate coroutine lets the collect block return at once, so the emitting
      // side can go on to wait for the answer rather than have the send suspend inside the
      // collector.
      launch { dialog.result.send(true) }
    }
    // True here means the value sent on dialog.result is the one the helper returned to the
    // implementation.
    assertTrue(answered.await())
  }

  @Test
  fun `swift tools format, create a config and report`() = runBlocking {
    val file = FileAddress("/app/ContentView.swift")
    val api = connect(FleetSwiftApiRemoteApiDescriptorImpl, object : FleetSwiftApi {
      // Echoes the path and every range as "start-end", joined with the default ", " separator, so
      // two ranges (0,10) and (20,30) give "0-10, 20-30" and show that the list arrived in order.
      override suspend fun formatWithSwiftFormat(fileDescriptor: FileDescriptor, ranges: List<TextRange>) =
        VersionedOperation(2, "format ${fileDescriptor.address.path} at ${ranges.joinToString { "${it.start}-${it.end}" }}")
      override suspend fun createSwiftFormatConfig(fileAddress: FileAddress) = "{\"indentation\":{\"spaces\":2}}"
      // Returns a report only for the one known file and null otherwise, so the last assertion
      // checks that a null result comes back as null.
      override suspend fun runSwiftIDEReport(fileAddress: FileAddress) = if (fileAddress == file) "swift 6.0" else null
    })
    assertEquals(VersionedOperation(2, "format /app/ContentView.swift at 0-10, 20-30"),
                 api.formatWithSwiftFormat(FileDescriptor(file), listOf(TextRange(0, 10), TextRange(20, 30))))
    assertEquals("{\"indentation\":{\"spaces\":2}}", api.createSwiftFormatConfig(FileAddress("/app")))
    assertEquals("swift 6.0", api.runSwiftIDEReport(file))
    assertNull(api.runSwiftIDEReport(FileAddress("/app/Other.swift")))
  }

  @Test
  fun `Xcode installations carry their version, build version and support flag`() = runBlocking {
    // Builds a description of kind xcodeRuntimeKind whose properties carry a version, a build
    // version and a support flag; a null argument leaves that property out.
    fun xcode(version: String?, build: String?, supported: Boolean?) = ToolchainDescription(xcodeRuntimeKind,
      SerializableOpenMap<ToolchainPropertiesDomain>().withXcodeVersion(version).withXcodeBuildVersion(build).withXcodeIsSupported(supported))
    val api = connect(FleetXcodeFinderApiRemoteApiDescriptorImpl, object : FleetXcodeFinderApi {
      override suspend fun getSupportedVersions() = XcodeSupportedVersions(listOf("15.4", "16.0"))
      override suspend fun detectXcodePaths(fileAddress: FileAddress) = listOf(xcode("16.0", "16A242d", true), xcode("14.3", "14E222b", false))
      // Turns each XcodeAndName into a description that keeps only its name as the version, so the
      // expected versions are the names "15.4" and "16.1" and the build and support values stay
      // unset.
      override suspend fun xcodePathsToRuntimes(xcodePaths: List<XcodeAndName>) = xcodePaths.map { xcode(it.name, null, null) }
    })
    assertEquals(XcodeSupportedVersions(listOf("15.4", "16.0")), api.getSupportedVersions())
    // Destructures the two detected descriptions in order, so current is the supported 16.0 entry
    // and old the unsupported 14.3 one.
    val (current, old) = api.detectXcodePaths(FileAddress("/Applications")).map { it.properties }
    assertEquals(listOf("16.0", "16A242d", true), listOf(current.xcodeVersion, current.xcodeBuildVersion, current.isSupported()))
    assertEquals(listOf("14.3", "14E222b", false), listOf(old.xcodeVersion, old.xcodeBuildVersion, old.isSupported()))
    val runtimes = api.xcodePathsToRuntimes(listOf(XcodeAndName(FileAddress("/Applications/Xcode.app"), "15.4", true), XcodeAndName(FileAddress("/opt/Xcode-beta.app"), "16.1", false)))
    assertEquals(listOf(xcodeRuntimeKind, xcodeRuntimeKind), runtimes.map { it.kind })
    assertEquals(listOf("15.4", "16.1"), runtimes.map { it.properties.xcodeVersion })
  }

  @Test
  fun `Xcode property helpers - null leaves the map, support defaults to true, paths normalize`() {
    val empty = SerializableOpenMap<ToolchainPropertiesDomain>()
    // assertSame checks that null for every property hands back the very same map instance rather
    // than a changed copy.
    assertSame(empty, empty.withXcodeVersion(null).withXcodeBuildVersion(null).withXcodeIsSupported(null))
    // With no support flag stored, isSupported reports true; only an explicit false turns it off.
    assertTrue(empty.isSupported())
    assertFalse(empty.withXcodeIsSupported(false).isSupported())
    assertTrue(empty.withXcodeIsSupported(true).isSupported())
    // A path ending in .app gains /Contents/Developer, while a CommandLineTools path stays
    // unchanged.
    assertEquals(ProtocolPath("/Applications/Xcode.app/Contents/Developer"), normalizeXcodePath(ProtocolPath("/Applications/Xcode.app")))
    assertEquals(ProtocolPath("/Library/Developer/CommandLineTools"), normalizeXcodePath(ProtocolPath("/Library/Developer/CommandLineTools")))
  }

  @Test
  fun `Xcode projects are listed, loaded and unloaded`() = runBlocking {
    val loadables = listOf(XcodeProjectLoadable("iosApp", ProtocolPath("/project/iosApp/iosApp.xcodeproj")), XcodeProjectLoadable("Widget", ProtocolPath("/project/Widget/Widget.xcodeproj")))
    val unloaded = mutableListOf<ProjectRootId>()
    val api = connect(XcodeProjectLoadingApiRemoteApiDescriptorImpl, object : XcodeProjectLoadingApi {
      override suspend fun xcodeProjectLoadables(projectRootId: ProjectRootId) = loadables
      // Loading succeeds only for a path among the listed loadables, so the Widget path gives true
      // and an unknown path false.
      override suspend fun loadProject(projectRootId: ProjectRootId, path: ProtocolPath) = loadables.any { it.path == path }
      // Records every unload so the assertion can check that exactly one call, for this project,
      // reached the implementation.
      override suspend fun unloadProject(projectRootId: ProjectRootId) { unloaded += projectRootId }
    })
    assertEquals(loadables, api.xcodeProjectLoadables(project))
    assertTrue(api.loadProject(project, ProtocolPath("/project/Widget/Widget.xcodeproj")))
    assertFalse(api.loadProject(project, ProtocolPath("/project/Other.xcodeproj")))
    api.unloadProject(project)
    assertEquals(listOf(project), unloaded)
  }

  @Test
  fun `the Xcode project model answers through its descriptor`() = runBlocking {
    val tests = listOf("LoginTests.testValid", "LoginTests.testInvalid")
    // Collects bundle identifiers per task; setBundleIdentifier reports true only when the task
    // had no earlier value.
    val bundleIds = mutableMapOf<RunTask, String>()
    // Stays null until waitForSymbolsToLoadInTests runs, so the later check of true proves the
    // call and its flag arrived.
    var symbolsAwaited: Boolean? = null
    val api = connect(XcodeProjectModelApiRemoteApiDescriptorImpl, object : XcodeProjectModelApi {
      override suspend fun xcodeProjectState(projectRootId: ProjectRootId) = flowOf(MercuryXcodeProjectState.Loading, MercuryXcodeProjectState.Loaded)
      override suspend fun xcodeProjectNames(projectRootId: ProjectRootId) = listOf("iosApp", "Widget")
      // Builds names from the arguments: for project "iosApp" and task type "xcode-app" it gives
      // "iosApp-xcode-app" and "iosAppTests".
      override suspend fun xcodeTargetNames(projectRootId: ProjectRootId, projectName: String, type: TaskType) = listOf("$projectName-${type.id}", "${projectName}Tests")
      override suspend fun xcodeBuildConfigurations(projectRootId: ProjectRootId, projectName: String, targetName: String) = listOf("Debug", "Release")
      override suspend fun isValidXcodeProjectName(projectRootId: ProjectRootId, projectName: String) = answer(projectName == "iosApp")
      override suspend fun isValidXcodeTargetName(projectRootId: ProjectRootId, projectName: String, targetName: String, type: TaskType) = answer(targetName == "iosApp")
      override suspend fun isValidXcodeBuildConfigurationName(projectRootId: ProjectRootId, projectName: String, targetName: String, configurationName: String) =
        answer(configurationName == "Debug")
      override suspend fun xcodeTests(projectRootId: ProjectRootId, projectName: String, targetName: String, suiteName: String?) = tests
      // A test is valid when "suite.method" is in the list: "LoginTests" and "testValid" give
      // "LoginTests.testValid", which is present.
      override suspend fun isValidXcodeTest(projectRootId: ProjectRootId, projectName: String, targetName: String, suiteName: String, methodName: String?) =
        answer("$suiteName.$methodName" in tests)
      override suspend fun getSelectXcodeDevelopmentTeamRequestFlow(projectRootId: ProjectRootId, requestor: RequestorId) = flowOf(SelectXcodeDevelopmentTeamRequest(requestor, appTask))
      override suspend fun selectXcodeDevelopmentTeam(projectRootId: ProjectRootId, requestor: RequestorId, task: RunTask) = task == appTask
      // Map.put returns the previous value, so the first identifier for a task yields null and the
      // method returns true.
      override suspend fun setBundleIdentifier(projectRootId: ProjectRootId, task: RunTask, bundleId: String) = bundleIds.put(task, bundleId) == null
      override suspend fun waitForSymbolsToLoadInTests(projectRootId: ProjectRootId, waitForTests: Boolean) { symbolsAwaited = waitForTests }
      // The second candidate uses the file's name, so the path ending in ContentView.swift yields
      // XcodeAppBuildTarget("iosApp", "ContentView.swift").
      override suspend fun findTargetCandidates(projectRootId: ProjectRootId, file: ProtocolPath) =
        XcodeTargetCandidates(listOf(XcodeAppBuildTarget("iosApp", "iosApp"), XcodeAppBuildTarget("iosApp", file.name)))
      override suspend fun findTestRunTasks(projectRoot: ProjectRootId?, parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>) =
        mapOf(parentRunTask to testsWithAttributes.keys)
      override suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes) = attributes.attributes["file"]?.let { Location(FileAddress(it), 7) }
    })
    assertEquals(listOf(MercuryXcodeProjectState.Loading, MercuryXcodeProjectState.Loaded), api.xcodeProjectState(project).toList())
    assertEquals(listOf("iosApp", "Widget"), api.xcodeProjectNames(project))
    assertEquals(listOf("iosApp-xcode-app", "iosAppTests"), api.xcodeTargetNames(project, "iosApp", TaskType("xcode-app")))
    assertEquals(listOf("Debug", "Release"), api.xcodeBuildConfigurations(project, "iosApp", "iosApp"))
    assertEquals(listOf(true), api.isValidXcodeProjectName(project, "iosApp").toList())
    // False because only the target name "iosApp" is valid, not "Widget".
    assertEquals(listOf(false), api.isValidXcodeTargetName(project, "iosApp", "Widget", TaskType("xcode-app")).toList())
    // False because only the "Debug" configuration is accepted.
    assertEquals(listOf(false), api.isValidXcodeBuildConfigurationName(project, "iosApp", "iosApp", "Profile").toList())
    assertEquals(tests, api.xcodeTests(project, "iosApp", "iosAppTests", null))
    assertEquals(listOf(true), api.isValidXcodeTest(project, "iosApp", "iosAppTests", "LoginTests", "testValid").toList())
    assertEquals(listOf(SelectXcodeDevelopmentTeamRequest(requestor, appTask)), api.getSelectXcodeDevelopmentTeamRequestFlow(project, requestor).toList())
    assertTrue(api.selectXcodeDevelopmentTeam(project, requestor, appTask))
    assertTrue(api.setBundleIdentifier(project, appTask, "com.example.ios"))
    assertEquals(mapOf(appTask to "com.example.ios"), bundleIds)
    api.waitForSymbolsToLoadInTests(project, true)
    assertEquals(true, symbolsAwaited)
    assertEquals(XcodeTargetCandidates(listOf(XcodeAppBuildTarget("iosApp", "iosApp"), XcodeAppBuildTarget("iosApp", "ContentView.swift"))),
                 api.findTargetCandidates(project, ProtocolPath("/project/iosApp/ContentView.swift")))
    val attributes = mapOf(UID("a") to TeamCityAttributes(mapOf("file" to "/project/LoginTests.swift")), UID("b") to TeamCityAttributes(mapOf("file" to "/project/CartTests.swift")))
    assertEquals(mapOf(appTask to setOf(UID("a"), UID("b"))), api.findTestRunTasks(project, appTask, attributes))
    assertEquals(Location(FileAddress("/project/LoginTests.swift"), 7), api.findTestLocation(null, attributes.getValue(UID("a"))))
    assertNull(api.findTestLocation(project, TeamCityAttributes(emptyMap())))
  }
}
