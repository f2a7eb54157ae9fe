/*
 * Describes the Xcode finder API to the RPC layer by method name. getSignature gives the
 * serializers for each method's parameters and return value, call routes an incoming invocation to
 * a real implementation, and clientStub builds the outgoing proxy. The names in each when must
 * match the interface, because an unknown name fails with an error.
 */
package fleet.mercury.protocol

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.Continuation

@Suppress("IncorrectFormatting", "UNCHECKED_CAST")
object FleetXcodeFinderApiRemoteApiDescriptorImpl : RemoteApiDescriptor<FleetXcodeFinderApi> {
  override val apiFqn: String = "fleet.mercury.protocol.FleetXcodeFinderApi"

  /**
   * A list parameter or result is described by wrapping the element serializer in ListSerializer.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "getSupportedVersions" -> RpcSignature("getSupportedVersions", parameterDescriptors = arrayOf(), returnTypeRemoteKind = RemoteKind.Data(
        fleet.mercury.protocol.XcodeSupportedVersions.serializer()))
      "detectXcodePaths" -> RpcSignature("detectXcodePaths", parameterDescriptors = arrayOf(ParameterDescriptor(name = "fileAddress", signature =
      RemoteKind.Data(fleet.api.FileAddress.serializer()))), returnTypeRemoteKind = RemoteKind.Data(kotlinx.serialization.builtins.ListSerializer(
        fleet.toolchain.protocol.ToolchainDescription.serializer())))
      "xcodePathsToRuntimes" ->
        RpcSignature("xcodePathsToRuntimes", parameterDescriptors = arrayOf(ParameterDescriptor(name = "xcodePaths", signature =
        RemoteKind.Data(kotlinx.serialization.builtins.ListSerializer(fleet.mercury.protocol.XcodeAndName.serializer())))),
                     returnTypeRemoteKind = RemoteKind.Data(kotlinx.serialization.builtins.ListSerializer(fleet.toolchain.protocol.ToolchainDescription.serializer())))
      else -> error("fleet.mercury.protocol.FleetXcodeFinderApi does not have method ${methodName}")
    }

  /**
   * Arguments arrive by position and are cast without checks, so args[0] must already hold the
   * decoded value that getSignature declares.
   */
  override suspend fun call(impl: FleetXcodeFinderApi, methodName: String, args: Array<Any?>): Any? =
    when (methodName) {
      "getSupportedVersions" -> impl.getSupportedVersions()
      "detectXcodePaths" -> impl.detectXcodePaths(fileAddress = args[0] as fleet.api.FileAddress)
      "xcodePathsToRuntimes" -> impl.xcodePathsToRuntimes(xcodePaths = args[0] as List<fleet.mercury.protocol.XcodeAndName>)
      else -> error("fleet.mercury.protocol.FleetXcodeFinderApi does not have method ${methodName}")
    }

  /**
   * The suspend proxy is cast to a plain function with a trailing Continuation, which is how a
   * suspend lambda is represented on the JVM, so the stub can pass its own continuation.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): FleetXcodeFinderApi =
    FleetXcodeFinderApiClientStub(proxy as (methodName: String, args: Array<Any?>, Continuation<Any>) -> Any?)
}
