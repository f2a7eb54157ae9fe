/*
 * Describes the logcat interface to the RPC layer by method name. getSignature gives each method's
 * parameter names, serializers and return kind, call dispatches an incoming argument array to a
 * real implementation, and clientStub builds the caller-side proxy. Names are matched as exact
 * strings, so the same two names must agree across these members and the stub.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

public object MercuryLogcatApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryLogcatApi> {
  /**
   * Names the interface's full name; both unknown-method errors repeat this same literal text.
   */
  override val apiFqn: String = "fleet.mercury.protocol.MercuryLogcatApi"

  /**
   * readLogcat returns a Flow kind and clearLogcat a Deferred kind, and both carry lists of
   * LogcatMessage. Any other name ends in error, which throws IllegalStateException.
   */
  override fun getSignature(methodName: String): RpcSignature {
    if (methodName == "readLogcat") {
      return RpcSignature(
        "readLogcat",
                arrayOf(
                  ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
                  ParameterDescriptor("deviceSerial", RemoteKind.Data(AndroidDeviceSerial.serializer())),
                  ParameterDescriptor("appIds", RemoteKind.Data(ListSerializer(String.serializer())))
                ),
                returnTypeRemoteKind = RemoteKind.Flow(RemoteKind.Data(ListSerializer(LogcatMessage.serializer())), false)
              )
    }
    if (methodName == "clearLogcat") {
      return RpcSignature(
        "clearLogcat",
                arrayOf(
                  ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
                  ParameterDescriptor("deviceSerial", RemoteKind.Data(AndroidDeviceSerial.serializer()))
                ),
                returnTypeRemoteKind = RemoteKind.Deferred(RemoteKind.Data(ListSerializer(LogcatMessage.serializer())), false)
              )
    }
    error("fleet.mercury.protocol.MercuryLogcatApi does not have method $methodName")
  }

  /**
   * Arguments are read by position with unchecked casts, so their order must match the descriptor
   * order in getSignature. For example, "clearLogcat" with arrayOf(root, serial) becomes
   * impl.clearLogcat(root, serial), while a wrongly typed element fails with a ClassCastException.
   */
  override suspend fun call(impl: MercuryLogcatApi, methodName: String, args: Array<Any?>): Any? {
    if (methodName == "readLogcat") {
      @Suppress("UNCHECKED_CAST")
      return impl.readLogcat(args[0] as ProjectRootId, args[1] as AndroidDeviceSerial, args[2] as List<String>)
    }
    if (methodName == "clearLogcat") {
      @Suppress("UNCHECKED_CAST")
      return impl.clearLogcat(args[0] as ProjectRootId, args[1] as AndroidDeviceSerial)
    }
    error("fleet.mercury.protocol.MercuryLogcatApi does not have method $methodName")
  }

  /**
   * The suspend proxy is cast to a function that takes the continuation explicitly, which is the
   * handler shape the stub invokes.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): MercuryLogcatApi {
    return MercuryLogcatApiClientStub(proxy as (methodName: String, args: Array<Any?>, continuation: Continuation<Any?>) -> Any?)
  }
}
