/*
 * Describes the devices API to the RPC layer by method name. getSignature gives each method's
 * parameter names with serializers and the kind of its result. call routes an incoming name and
 * argument array to a real implementation. clientStub wraps a caller's proxy function in the stub
 * that produces those names and arrays. Names, argument order and types must agree in all three
 * places, since call reads arguments by position and casts them.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

object MercuryAndroidDevicesApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryAndroidDevicesApi> {
    /**
     * Any name other than the four listed throws IllegalStateException through error, so an
     * unknown name fails at lookup.
     */
    override fun getSignature(methodName: String): RpcSignature {
        when (methodName) {
            "observeDeviceList" -> {
                val paramsDescriptor = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())))
                // The result is a stream whose items are whole lists, each encoded with
                // ListSerializer over AndroidDeviceInfo.
                return RpcSignature("observeDeviceList", paramsDescriptor, RemoteKind.Flow(RemoteKind.Data(ListSerializer(AndroidDeviceInfo.serializer())), false))
            }
            "observeConnectedDeviceState" -> {
                val paramsDescriptor = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())), ParameterDescriptor("deviceSerial", RemoteKind.Data(AndroidDeviceSerial.serializer())))
                return RpcSignature("observeConnectedDeviceState", paramsDescriptor, RemoteKind.Flow(RemoteKind.Data(AndroidDeviceState.serializer()), false))
            }
            "getConnectedDeviceSerialById" -> {
                val paramsDescriptor = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())), ParameterDescriptor("deviceId", RemoteKind.Data(AndroidDeviceId.serializer())))
                // The serializer is made nullable so the Deferred may complete with null, matching
                // the nullable return type.
                return RpcSignature("getConnectedDeviceSerialById", paramsDescriptor, RemoteKind.Deferred(RemoteKind.Data(AndroidDeviceSerial.serializer().nullable), false))
            }
            "getConnectedDeviceInfo" -> {
                val paramsDescriptor = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())), ParameterDescriptor("deviceSerial", RemoteKind.Data(AndroidDeviceSerial.serializer())))
                return RpcSignature("getConnectedDeviceInfo", paramsDescriptor, RemoteKind.Deferred(RemoteKind.Data(AndroidDeviceInfo.serializer().nullable), false))
            }
            else -> error("fleet.mercury.protocol.MercuryAndroidDevicesApi does not have method $methodName")
        }
    }

    /**
     * Arguments are taken by index and cast. For example, getConnectedDeviceInfo reads args[0] as
     * the project root and args[1] as the serial, so a shorter array throws
     * IndexOutOfBoundsException and a wrong element fails its cast.
     */
    override suspend fun call(impl: MercuryAndroidDevicesApi, methodName: String, args: Array<Any?>): Any? {
        return when (methodName) {
            "observeDeviceList" -> impl.observeDeviceList(args[0] as ProjectRootId)
            "observeConnectedDeviceState" -> impl.observeConnectedDeviceState(args[0] as ProjectRootId, args[1] as AndroidDeviceSerial)
            "getConnectedDeviceSerialById" -> impl.getConnectedDeviceSerialById(args[0] as ProjectRootId, args[1] as AndroidDeviceId)
            "getConnectedDeviceInfo" -> impl.getConnectedDeviceInfo(args[0] as ProjectRootId, args[1] as AndroidDeviceSerial)
            else -> error("fleet.mercury.protocol.MercuryAndroidDevicesApi does not have method $methodName")
        }
    }

    /**
     * The proxy becomes the stub's invocationHandler unchanged.
     */
    override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): MercuryAndroidDevicesApi {
        return MercuryAndroidDevicesApiClientStub(proxy)
    }

    /**
     * Holds the interface's fully qualified name, the same text used in the error messages above.
     */
    override val apiFqn: String
        get() = "fleet.mercury.protocol.MercuryAndroidDevicesApi"
}
