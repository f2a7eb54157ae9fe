/*
 * Declares the RPC interface for Xcode discovery: fetching the supported versions, detecting
 * installs under a file address, and turning named Xcode paths into toolchain descriptions.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.toolchain.protocol.ToolchainDescription
import kotlin.Unit

@Rpc
interface FleetXcodeFinderApi : RemoteApi<Unit> {
  suspend fun getSupportedVersions(): XcodeSupportedVersions
  suspend fun detectXcodePaths(fileAddress: FileAddress): List<ToolchainDescription>
  suspend fun xcodePathsToRuntimes(xcodePaths: List<XcodeAndName>): List<ToolchainDescription>
}
