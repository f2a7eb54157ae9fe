/*
 * Describes FleetSwiftApi to the RPC layer by method name. getSignature gives each method's
 * parameter names and serializers, call dispatches an incoming name and argument array onto a real
 * implementation, and clientStub wraps a proxy in FleetSwiftApiClientStub. All three branch on the
 * same three name strings, which must match the names the stub sends and the argument positions it
 * uses, so renaming or reordering a method means changing every branch.
 */
package fleet.mercury.protocol

import andel.text.TextRange

import fleet.api.workspace.document.VersionedOperation
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlin.coroutines.Continuation

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

public object FleetSwiftApiRemoteApiDescriptorImpl :
    fleet.rpc.RemoteApiDescriptor<FleetSwiftApi> {
    /**
     * Each argument and return value is described as RemoteKind.Data with a kotlinx serializer,
     * and the nullable returns use .nullable so null can be encoded. An unknown name throws
     * IllegalStateException through error.
     */
    public override fun getSignature(methodName: String): RpcSignature =
            when(methodName)
            {
                "formatWithSwiftFormat" ->
                    RpcSignature(methodName = "formatWithSwiftFormat", parameterDescriptors =
                            arrayOf(ParameterDescriptor(name = "fileDescriptor", signature =
                                    RemoteKind.Data(fleet.api.FileDescriptor.serializer())), ParameterDescriptor(name =
                                    "ranges", signature =
                                    RemoteKind.Data(ListSerializer(TextRange.serializer())))),
                            returnTypeRemoteKind = RemoteKind.Data(VersionedOperation.serializer().nullable))
                "createSwiftFormatConfig" ->
                    RpcSignature(methodName = "createSwiftFormatConfig", parameterDescriptors =
                            arrayOf(ParameterDescriptor(name = "fileAddress", signature =
                                    RemoteKind.Data(fleet.api.FileAddress.serializer()))), returnTypeRemoteKind =
                            RemoteKind.Data(String.serializer()))
                "runSwiftIDEReport" ->
                    RpcSignature(methodName = "runSwiftIDEReport", parameterDescriptors =
                            arrayOf(ParameterDescriptor(name = "fileAddress", signature =
                                    RemoteKind.Data(fleet.api.FileAddress.serializer()))), returnTypeRemoteKind =
                            RemoteKind.Data(String.serializer().nullable))
                else -> error("fleet.mercury.protocol.FleetSwiftApi does not have method ${methodName}")
            }


    /**
     * Arguments are read by position and cast unchecked, so args must follow the parameter order
     * in getSignature; for formatWithSwiftFormat, args[0] is the FileDescriptor and args[1] the
     * list of ranges. An unknown name throws.
     */
    @Suppress("UNCHECKED_CAST")
    public override suspend fun call(impl: FleetSwiftApi,methodName: String, args: Array<Any?>): Any? =
            when(methodName)
            {
                "formatWithSwiftFormat" -> impl.formatWithSwiftFormat(fileDescriptor = args[0] as fleet.api.FileDescriptor, ranges = args[1]
                        as
                        List<TextRange>)
                "createSwiftFormatConfig" -> impl.createSwiftFormatConfig(fileAddress = args[0] as fleet.api.FileAddress)
                "runSwiftIDEReport" -> impl.runSwiftIDEReport(fileAddress = args[0] as fleet.api.FileAddress)
                else -> error("fleet.mercury.protocol.FleetSwiftApi does not have method ${methodName}")
            }


    /**
     * The suspend proxy is cast to the stub's plain handler type, whose third parameter receives
     * the continuation the stub passes.
     */
    public override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): FleetSwiftApi =
            FleetSwiftApiClientStub(proxy as (String, Array<Any?>, Continuation<Any?>?) -> Any?)


    /**
     * Fully qualified interface name, the same string used in the error messages above.
     */
    public override val apiFqn: String get() = "fleet.mercury.protocol.FleetSwiftApi"}
