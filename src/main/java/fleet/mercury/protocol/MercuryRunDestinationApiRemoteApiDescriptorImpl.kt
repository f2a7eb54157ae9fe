/*
 * Describes MercuryRunDestinationApi to the RPC layer in three parts. getSignature gives each
 * method's parameter names and serializers and the kind of value it returns. call sends an
 * incoming method name and argument array to a real implementation. clientStub wraps a proxy
 * function in MercuryRunDestinationApiClientStub. Calls are matched only by method-name string and
 * argument position, so the names, order and types here must agree with the stub.
 */
package fleet.mercury.protocol

import fleet.plugins.runDestination.protocol.InstallDestinationsStatus
import fleet.plugins.runDestination.protocol.RunDestination
import fleet.plugins.runDestination.protocol.RunDestinationContext
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlinx.serialization.builtins.ListSerializer

object MercuryRunDestinationApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryRunDestinationApi> {
  /**
   * getDestinations returns a non-shared Flow, and each item is serialized as a list of
   * RunDestination. installDestinations returns a single serialized InstallDestinationsStatus. Any
   * other name makes error throw IllegalStateException.
   */
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "getDestinations" -> RpcSignature(
      methodName = "getDestinations",
      parameterDescriptors = arrayOf(ParameterDescriptor(name = "source", signature = RemoteKind.Data(RunDestinationContext.serializer())), ParameterDescriptor(name = "context", signature = RemoteKind.Data(MercuryRunDestinationApi.Context.serializer()))),
      returnTypeRemoteKind = RemoteKind.Flow(RemoteKind.Data(ListSerializer(RunDestination.serializer())), isShared = false)
    )
    "installDestinations" -> RpcSignature(
      methodName = "installDestinations",
      parameterDescriptors = arrayOf(ParameterDescriptor(name = "source", signature = RemoteKind.Data(RunDestinationContext.serializer())), ParameterDescriptor(name = "context", signature = RemoteKind.Data(MercuryRunDestinationApi.Context.serializer()))),
      returnTypeRemoteKind = RemoteKind.Data(InstallDestinationsStatus.serializer())
    )
    else -> error("fleet.mercury.protocol.MercuryRunDestinationApi does not have method $methodName")
  }

  /**
   * Arguments are read by position, with source at index 0 and context at index 1, which is the
   * order the stub builds them in. A wrongly typed argument throws ClassCastException, and an
   * array that is too short throws an index error.
   */
  override suspend fun call(
    impl: MercuryRunDestinationApi,
    methodName: String,
    args: Array<Any?>,
  ): Any? = when (methodName) {
    "getDestinations" -> impl.getDestinations(source = args[0] as RunDestinationContext, context = args[1] as MercuryRunDestinationApi.Context)
    "installDestinations" -> impl.installDestinations(source = args[0] as RunDestinationContext, context = args[1] as MercuryRunDestinationApi.Context)
    else -> error("fleet.mercury.protocol.MercuryRunDestinationApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): MercuryRunDestinationApi = MercuryRunDestinationApiClientStub(proxy)

  override val apiFqn: String get() = "fleet.mercury.protocol.MercuryRunDestinationApi"
}
