package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.mercury.protocol.example.ExampleDevicesApi
import fleet.mercury.protocol.example.connect
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class AndroidApisTest {
  private val project = ProjectRootId("project")

  @Test
  fun `devices and their states arrive as sent, an unknown id answers null`() = runBlocking {
    val connected = AndroidDeviceInfo(AndroidDeviceSerial("emulator-5554"), "Pixel_7", "Pixel 7", AndroidDeviceState.Connected, id = AndroidDeviceId("pixel"),
                                      summary = AndroidDeviceSummary.EMPTY.copy(apiLevel = "34", resolutionPx = Resolution(1080, 2400)), properties = mapOf("abi" to "arm64"))
    val offline = AndroidDeviceInfo(AndroidDeviceSerial("R58N1234"), "SM-G991B", "Galaxy S21", AndroidDeviceState.Disconnected, isPhysical = true, id = AndroidDeviceId("galaxy"))
    val api = connect(MercuryAndroidDevicesApiRemoteApiDescriptorImpl, ExampleDevicesApi(listOf(connected, offline)))

    assertEquals(listOf(connected, offline), api.observeDeviceList(project).single())
    assertEquals(listOf(AndroidDeviceState.Disconnected), api.observeConnectedDeviceState(project, offline.serial).toList())
    assertEquals(connected.serial, api.getConnectedDeviceSerialById(project, AndroidDeviceId("pixel")).await())
    assertNull(api.getConnectedDeviceSerialById(project, AndroidDeviceId("unknown")).await())
    assertEquals(connected, api.getConnectedDeviceInfo(project, connected.serial).await())
    assertNull(api.getConnectedDeviceInfo(project, offline.serial).await())
  }
}
