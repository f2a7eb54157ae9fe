/*
 * Checks that every listed remote API descriptor rejects a method name it does not define, both
 * when its signature is looked up and when a call is dispatched, with an IllegalStateException
 * whose message names the API and the method. The helper builds a client stub whose handler fails
 * on purpose, so a call that wrongly reached it would end with a different message and fail the
 * comparison.
 */
package fleet.mercury.protocol

import fleet.mercury.protocol.kdoctor.KdoctorApiRemoteApiDescriptorImpl
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class DescriptorsTest {
  /**
   * Expects the message "<apiFqn> does not have method missing" from getSignature and from call
   * alike; the stub's error text differs, so the equality check also shows the unknown name never
   * reached the stub's handler.
   */
  private fun <T : RemoteApi<*>> assertUnknownMethodFails(descriptor: RemoteApiDescriptor<T>) {
    val impl = descriptor.clientStub { _, _ -> error("an unknown method must not reach the implementation") }
    val expected = "${descriptor.apiFqn} does not have method missing"
    assertEquals(expected, assertThrows(IllegalStateException::class.java) { descriptor.getSignature("missing") }.message)
    assertEquals(expected, assertThrows(IllegalStateException::class.java) { runBlocking { descriptor.call(impl, "missing", emptyArray()) } }.message)
  }

  @Test
  fun `an unknown method ends in the descriptor's own error`() {
    assertUnknownMethodFails(MercuryAndroidApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(MercuryAndroidDevicesApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(MercuryAndroidPreviewApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(MercuryAvdManagerApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(MercuryBuildApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(MercuryLogcatApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(MercuryProjectModelApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(AndroidProjectModelApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(MercuryRunDestinationApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(MercurySimulatorsApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(FleetSwiftApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(FleetXcodeFinderApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(XcodeProjectLoadingApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(XcodeProjectModelApiRemoteApiDescriptorImpl)
    assertUnknownMethodFails(KdoctorApiRemoteApiDescriptorImpl)
  }
}
