/*
 * Tells the RPC layer how to handle the preview API. getSignature lists each method's parameter
 * names with their serializers and its result kind. call dispatches a named call with positional
 * arguments to a real implementation, and clientStub builds the caller-side stub. The two method
 * names, and the three-argument and two-argument layouts, must stay identical across signature,
 * dispatch and stub.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.Unit
import kotlinx.serialization.builtins.serializer

object MercuryAndroidPreviewApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryAndroidPreviewApi> {
    override fun getSignature(methodName: String): RpcSignature {
        when (methodName) {
            "renderPreview" -> {
                // targetFqn is a plain string, so it uses the built-in String serializer from
                // kotlinx.serialization.
                val paramsDescriptor = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())), ParameterDescriptor("fileAddress", RemoteKind.Data(FileAddress.serializer())), ParameterDescriptor("targetFqn", RemoteKind.Data(String.serializer())))
                return RpcSignature("renderPreview", paramsDescriptor, RemoteKind.Flow(RemoteKind.Data(PreviewProgressState.serializer()), false))
            }
            "requestBuild" -> {
                val paramsDescriptor = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())), ParameterDescriptor("fileAddress", RemoteKind.Data(FileAddress.serializer())))
                // A Deferred of Unit carries only completion, so its payload is described with the
                // Unit serializer.
                return RpcSignature("requestBuild", paramsDescriptor, RemoteKind.Deferred(RemoteKind.Data(Unit.serializer()), false))
            }
            else -> error("fleet.mercury.protocol.MercuryAndroidPreviewApi does not have method $methodName")
        }
    }

    /**
     * renderPreview expects an array of three arguments and requestBuild two; unknown names throw
     * through error.
     */
    override suspend fun call(impl: MercuryAndroidPreviewApi, methodName: String, args: Array<Any?>): Any? {
        return when (methodName) {
            "renderPreview" -> impl.renderPreview(args[0] as ProjectRootId, args[1] as FileAddress, args[2] as String)
            "requestBuild" -> impl.requestBuild(args[0] as ProjectRootId, args[1] as FileAddress)
            else -> error("fleet.mercury.protocol.MercuryAndroidPreviewApi does not have method $methodName")
        }
    }

    override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): MercuryAndroidPreviewApi {
        return MercuryAndroidPreviewApiClientStub(proxy)
    }

    override val apiFqn: String
        get() = "fleet.mercury.protocol.MercuryAndroidPreviewApi"
}
