/*
 * Implements the client side of the Xcode finder RPC. Each method suspends and passes its method
 * name, its arguments as an array and the raw continuation to the invocation handler. The handler
 * either returns the result at once or returns the suspension marker and resumes that continuation
 * later.
 */
package fleet.mercury.protocol

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@Suppress("IncorrectFormatting", "UNCHECKED_CAST")
class FleetXcodeFinderApiClientStub(
  val invocationHandler: (methodName: kotlin.String, args: kotlin.Array<kotlin.Any?>, Continuation<kotlin.Any>) -> Any?,
) : FleetXcodeFinderApi {
  /**
   * These method name strings must match the names that the descriptor's call and getSignature
   * switch on.
   */
  override suspend fun getSupportedVersions(): fleet.mercury.protocol.XcodeSupportedVersions =
    suspendCoroutineUninterceptedOrReturn { continuation ->
      invocationHandler("getSupportedVersions", arrayOf(), continuation as Continuation<Any>)
    }

  override suspend fun detectXcodePaths(fileAddress: fleet.api.FileAddress): List<fleet.toolchain.protocol.ToolchainDescription> =
    suspendCoroutineUninterceptedOrReturn { continuation ->
      invocationHandler("detectXcodePaths", arrayOf(fileAddress), continuation as Continuation<Any>)
    }

  override suspend fun xcodePathsToRuntimes(xcodePaths: List<fleet.mercury.protocol.XcodeAndName>): List<fleet.toolchain.protocol.ToolchainDescription> =
    suspendCoroutineUninterceptedOrReturn { continuation ->
      invocationHandler("xcodePathsToRuntimes", arrayOf(xcodePaths), continuation as Continuation<Any>)
    }
}
