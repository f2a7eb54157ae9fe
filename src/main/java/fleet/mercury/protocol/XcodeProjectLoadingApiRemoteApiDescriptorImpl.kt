/*
 * Dispatches remote calls for the Xcode project loading API. `call` turns a method name and a
 * positional argument array into a call on a given implementation, casting each argument to its
 * parameter type. `getSignature` describes the parameters and return value of the same three
 * methods with serializers. `clientStub` wraps a proxy function in a stub. Any other method name
 * raises `IllegalStateException` through `error`.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

public object XcodeProjectLoadingApiRemoteApiDescriptorImpl : RemoteApiDescriptor<XcodeProjectLoadingApi> {
  /**
   * The argument positions must match the parameter order in `getSignature`. For `loadProject`,
   * index 0 is `projectRootId` and index 1 is `path`. A short array throws
   * `ArrayIndexOutOfBoundsException`, and a wrong element type throws `ClassCastException`.
   */
  public override suspend fun call(
    impl: XcodeProjectLoadingApi,
    methodName: String,
    args: Array<Any?>
  ): Any? = when(methodName) {
    "xcodeProjectLoadables" ->impl.xcodeProjectLoadables(
      args[0] as ProjectRootId
    )
    "loadProject" ->impl.loadProject(
      args[0] as ProjectRootId,
      args[1] as ProtocolPath
    )
    "unloadProject" -> {
      // The value of this block is whatever `unloadProject` returns, which `getSignature` declares
      // as `Unit`.
      impl.unloadProject(
      args[0] as ProjectRootId
    )
    }
    else -> error("fleet.mercury.protocol.XcodeProjectLoadingApi does not have method $methodName")
  }

  /**
   * Method names and parameter order here must stay in step with `call`, or serialized arguments
   * will land in the wrong casts.
   */
  public override fun getSignature(methodName: String): RpcSignature = when(methodName) {
    "xcodeProjectLoadables" -> RpcSignature(
      "xcodeProjectLoadables",
      arrayOf(
        ParameterDescriptor("projectRootId",RemoteKind.Data(ProjectRootId.serializer())),
      ),
      RemoteKind.Data(ListSerializer(XcodeProjectLoadable.serializer())),
    )
    "loadProject" -> RpcSignature(
      "loadProject",
      arrayOf(
        ParameterDescriptor("projectRootId",RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("path",RemoteKind.Data(ProtocolPath.serializer())),
      ),
      RemoteKind.Data(Boolean.serializer()),
    )
    "unloadProject" -> RpcSignature(
      "unloadProject",
      arrayOf(
        ParameterDescriptor("projectRootId",RemoteKind.Data(ProjectRootId.serializer())),
      ),
      RemoteKind.Data(kotlin.Unit.serializer()),
    )
    else -> error("fleet.mercury.protocol.XcodeProjectLoadingApi does not have method $methodName")
  }

  /**
   * Holds the same qualified name that both `error` messages report.
   */
  public override val apiFqn: String = "fleet.mercury.protocol.XcodeProjectLoadingApi"

  public override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): XcodeProjectLoadingApi =
      XcodeProjectLoadingApiClientStub(proxy)
}
