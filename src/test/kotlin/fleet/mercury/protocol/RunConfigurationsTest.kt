/*
 * Checks three things in the protocol. Several run-task and status types keep their value when
 * encoded to JSON and decoded back through the shared json instance. Each field's serial
 * descriptor carries exactly one Schema.DataKind naming the expected kind. Calls made on the
 * KdoctorApi that connect returns reach the given implementation.
 */
package fleet.mercury.protocol

import fleet.mercury.protocol.example.connect
import fleet.mercury.protocol.example.json
import fleet.mercury.protocol.kdoctor.KdoctorApi
import fleet.mercury.protocol.kdoctor.KdoctorApiRemoteApiDescriptorImpl
import fleet.protocol.run.RunTask
import fleet.schema.protocol.Schema
import fleet.util.UID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RunConfigurationsTest {
  /**
   * The encoded string is decoded with the same serializer, so equality with the input shows no
   * property was lost or altered on the way.
   */
  private fun <T> cross(serializer: KSerializer<T>, value: T): T = json.decodeFromString(serializer, json.encodeToString(serializer, value))

  /**
   * single() throws if a field has no DataKind or more than one, which fails the test. The kinds
   * come back in field order, so a type with no fields gives an empty list.
   */
  private fun dataKinds(serializer: KSerializer<*>) = serializer.descriptor.let { descriptor ->
    (0 until descriptor.elementsCount).map { descriptor.getElementAnnotations(it).filterIsInstance<Schema.DataKind>().single().kind }
  }

  @Test
  fun `run tasks cross equal with their fields' data kinds`() {
    assertEquals(AndroidAppRunTask("app"), cross(AndroidAppRunTask.serializer(), AndroidAppRunTask("app")))
    assertEquals(MercuryAppRunTask("composeApp"), cross(MercuryAppRunTask.serializer(), MercuryAppRunTask("composeApp")))
    assertEquals(XcodeAppBuildTarget("iosApp", "iosApp"), cross(XcodeAppBuildTarget.serializer(), XcodeAppBuildTarget("iosApp", "iosApp")))
    assertEquals(MercuryDebugConfiguration(UID("debug")), cross(MercuryDebugConfiguration.serializer(), MercuryDebugConfiguration(UID("debug"))))
    assertEquals(listOf(AndroidAppModuleName::class), dataKinds(AndroidAppRunTask.serializer()))
    assertEquals(listOf(MercuryAppModuleName::class), dataKinds(MercuryAppRunTask.serializer()))
    // Both fields of XcodeAppBuildTarget hold "iosApp" in the round trip above, so a swap of its
    // two fields would pass there. This list catches it by requiring the project name first and
    // the target name second.
    assertEquals(listOf(XcodeProjectName::class, XcodeAppTargetName::class), dataKinds(XcodeAppBuildTarget.serializer()))
  }

  @Test
  fun `a run task's environment status crosses in all three forms`() {
    val statuses = listOf(RunTaskEnvironmentStatus.MissingIJProject,
                          RunTaskEnvironmentStatus.Incompatible("Xcode 14 is too old", RunTaskEnvironmentStatus.Incompatible.SeverityLevel.WARNING),
                          RunTaskEnvironmentStatus.Compatible(RunTask(MercuryAppRunTask.TYPE, mapOf(MERCURY_SKIP_RUNNING_META))))
    // Each status is decoded through the base RunTaskEnvironmentStatus serializer, so the matching
    // subtype must be restored, not just the field values.
    assertEquals(statuses, statuses.map { cross(RunTaskEnvironmentStatus.serializer(), it) })
  }

  /**
   * runBlocking is needed because afterRunFinished is a suspend function.
   */
  @Test
  fun `kdoctor hears that a run finished`() = runBlocking {
    val finished = mutableListOf<Boolean>()
    val api = connect(KdoctorApiRemoteApiDescriptorImpl, object : KdoctorApi {
      override suspend fun afterRunFinished(canceled: Boolean) { finished += canceled }
    })
    api.afterRunFinished(true)
    api.afterRunFinished(false)
    // The list [true, false] shows both calls arrived once each, in the order made, with their own
    // flag.
    assertEquals(listOf(true, false), finished)
  }
}
