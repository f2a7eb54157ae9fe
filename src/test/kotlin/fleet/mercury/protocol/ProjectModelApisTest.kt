/*
 * Tests the KMP and Android project-model APIs through their descriptors: each fake is connected
 * with connect, and calls on the returned client must give back exactly what the fake computes.
 * Both fakes share the same helpers, so module-name filtering, suite lookup, validity channels,
 * run-task splitting and test locations are checked against one fixed data set in the fields.
 * Expected values for findTestRunTasks are computed with the same runTasks helper, so those
 * assertions check that the map comes through intact, not the splitting rule itself.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.mercury.protocol.example.connect
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.util.UID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ProjectModelApisTest {
  private val project = ProjectRootId("project")
  /**
   * Names are "Suite.method"; suite filters by the "Suite." prefix and the validity checks look
   * names up in this list.
   */
  private val tests = listOf("LoginTest.valid", "LoginTest.invalid", "CartTest.empty")
  /**
   * Two UIDs whose "file" attribute gives the test source, used for both run-task splitting and
   * location lookup.
   */
  private val attributes = mapOf(UID("1") to TeamCityAttributes(mapOf("file" to "/app/LoginTest.kt")), UID("2") to TeamCityAttributes(mapOf("file" to "/app/CartTest.kt")))
  private val parent = RunTask(AndroidAppRunTask.TYPE, mapOf("module" to "app"))

  /**
   * One-element closed channel: capacity 1 keeps trySend from being dropped, and close lets toList
   * end after the single value.
   */
  private fun answer(valid: Boolean): ReceiveChannel<Boolean> = Channel<Boolean>(1).apply { trySend(valid); close() }
  /**
   * A null suite returns every test; otherwise only names starting with the suite plus a dot, so
   * "LoginTest" keeps the two LoginTest entries.
   */
  private fun suite(suiteName: String?) = tests.filter { suiteName == null || it.startsWith("$suiteName.") }
  /**
   * Makes one task per UID by copying the parent with an added "test" meta entry set to that UID's
   * id, then wraps each UID in a one-item set; for UID("1") the key is the parent with meta
   * module=app and test=1.
   */
  private fun runTasks(parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>) =
    testsWithAttributes.keys.associateBy { parentRunTask.copy(meta = parentRunTask.meta + ("test" to it.id)) }.mapValues { setOf(it.value) }
  private fun location(attributes: TeamCityAttributes) = attributes.attributes["file"]?.let { Location(FileAddress(it), 12) }

  @Test
  fun `the KMP project model answers through its descriptor`() = runBlocking {
    val api = connect(MercuryProjectModelApiRemoteApiDescriptorImpl, object : MercuryProjectModelApi {
      override suspend fun mercuryAppModuleNames(projectRootId: ProjectRootId) = listOf("composeApp", "desktopApp")
      override suspend fun mercuryTestModuleNames(projectRootId: ProjectRootId) = listOf("shared", "server")
      override suspend fun mercuryTests(projectRootId: ProjectRootId, moduleName: String, suiteName: String?) = suite(suiteName)
      override suspend fun isValidMercuryAppModuleName(projectRootId: ProjectRootId, moduleName: String) = answer(moduleName == "composeApp")
      override suspend fun isValidMercuryTestModuleName(projectRootId: ProjectRootId, moduleName: String) = answer(moduleName == "shared")
      override suspend fun isValidMercuryTest(projectRootId: ProjectRootId, moduleName: String, suiteName: String, methodName: String?) =
        answer("$suiteName.$methodName" in tests)
      override suspend fun findTestRunTasks(projectRoot: ProjectRootId?, parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>) =
        runTasks(parentRunTask, testsWithAttributes)
      override suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes) = location(attributes)
    })
    assertEquals(listOf("composeApp", "desktopApp"), api.mercuryAppModuleNames(project))
    assertEquals(listOf("shared", "server"), api.mercuryTestModuleNames(project))
    // The "LoginTest" filter drops "CartTest.empty" and keeps the two LoginTest names in their
    // original order.
    assertEquals(listOf("LoginTest.valid", "LoginTest.invalid"), api.mercuryTests(project, "shared", "LoginTest"))
    assertEquals(tests, api.mercuryTests(project, "shared", null))
    assertEquals(listOf(true), api.isValidMercuryAppModuleName(project, "composeApp").toList())
    assertEquals(listOf(false), api.isValidMercuryTestModuleName(project, "composeApp").toList())
    assertEquals(listOf(true), api.isValidMercuryTest(project, "shared", "CartTest", "empty").toList())
    assertEquals(runTasks(parent, attributes), api.findTestRunTasks(project, parent, attributes))
    assertEquals(Location(FileAddress("/app/CartTest.kt"), 12), api.findTestLocation(null, attributes.getValue(UID("2"))))
    assertNull(api.findTestLocation(project, TeamCityAttributes(emptyMap())))
  }

  @Test
  fun `the Android project model answers through its descriptor`() = runBlocking {
    val api = connect(AndroidProjectModelApiRemoteApiDescriptorImpl, object : AndroidProjectModelApi {
      override suspend fun androidAppModuleNames(projectRootId: ProjectRootId) = listOf("app", "wear")
      override suspend fun androidInstrumentedTestModuleNames(projectRootId: ProjectRootId) = listOf("app", "benchmark")
      override suspend fun androidTests(projectRootId: ProjectRootId, moduleName: String, suiteName: String?) = suite(suiteName)
      override suspend fun isValidAndroidAppModuleName(projectRootId: ProjectRootId, moduleName: String) = answer(moduleName == "app")
      override suspend fun isValidAndroidInstrumentedTestModuleName(projectRootId: ProjectRootId, moduleName: String) = answer(moduleName == "benchmark")
      override suspend fun isValidAndroidTest(projectRootId: ProjectRootId, moduleName: String, suiteName: String, methodName: String?) =
        answer("$suiteName.$methodName" in tests)
      override suspend fun findTestRunTasks(projectRoot: ProjectRootId?, parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>) =
        runTasks(parentRunTask, testsWithAttributes)
      override suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes) = location(attributes)
    })
    assertEquals(listOf("app", "wear"), api.androidAppModuleNames(project))
    assertEquals(listOf("app", "benchmark"), api.androidInstrumentedTestModuleNames(project))
    // Only "CartTest.empty" starts with "CartTest.", so the list has one entry.
    assertEquals(listOf("CartTest.empty"), api.androidTests(project, "app", "CartTest"))
    assertEquals(listOf(false), api.isValidAndroidAppModuleName(project, "wear").toList())
    assertEquals(listOf(true), api.isValidAndroidInstrumentedTestModuleName(project, "benchmark").toList())
    // "LoginTest.missing" is not in the list, so the channel carries false.
    assertEquals(listOf(false), api.isValidAndroidTest(project, "app", "LoginTest", "missing").toList())
    assertEquals(runTasks(parent, attributes), api.findTestRunTasks(null, parent, attributes))
    assertEquals(Location(FileAddress("/app/LoginTest.kt"), 12), api.findTestLocation(project, attributes.getValue(UID("1"))))
    assertNull(api.findTestLocation(project, TeamCityAttributes(emptyMap())))
  }
}
