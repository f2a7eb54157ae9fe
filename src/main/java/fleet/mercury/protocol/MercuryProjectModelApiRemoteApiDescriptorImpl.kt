/*
 * Describes MercuryProjectModelApi for the RPC layer by hand. getSignature tells, for each method
 * name, which RemoteKind each parameter and the result cross as. call unpacks an argument array
 * and invokes the implementation, and clientStub wraps a proxy function into a stub object. The
 * three must agree on names, argument order and types, because call reads args at the index the
 * signature lists them in. A name absent from the when branches throws IllegalStateException
 * carrying apiFqn, in getSignature and in call alike.
 */
package fleet.mercury.protocol

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.util.UID
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Stateless singleton. Each getSignature call builds new arrays, so a caller may keep or change a
 * returned signature without affecting later lookups.
 */
object MercuryProjectModelApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryProjectModelApi> {
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "mercuryAppModuleNames" -> {
      // One parameter, crossing as plain serialized data. The result is a list of strings encoded
      // by ListSerializer.
      val parameters = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())))
      RpcSignature(
        "mercuryAppModuleNames",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "mercuryTestModuleNames" -> {
      val parameters = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())))
      RpcSignature(
        "mercuryTestModuleNames",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "mercuryTests" -> {
      // suiteName uses a nullable serializer, so null crosses as JSON null, and call reads it back
      // as String? at index 2.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("suiteName", RemoteKind.Data(String.serializer().nullable))
      )
      RpcSignature(
        "mercuryTests",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "isValidMercuryAppModuleName" -> {
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer()))
      )
      // The result crosses as a ReceiveChannel whose elements are Boolean data.
      RpcSignature(
        "isValidMercuryAppModuleName",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "isValidMercuryTestModuleName" -> {
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer()))
      )
      RpcSignature(
        "isValidMercuryTestModuleName",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "isValidMercuryTest" -> {
      // Four parameters, of which only methodName is nullable. suiteName is required here, unlike
      // in mercuryTests.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("suiteName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("methodName", RemoteKind.Data(String.serializer().nullable))
      )
      RpcSignature(
        "isValidMercuryTest",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "findTestRunTasks" -> {
      // projectRoot may be null, and testsWithAttributes is a map from UID to TeamCityAttributes.
      val parameters = arrayOf(
        ParameterDescriptor("projectRoot", RemoteKind.Data(ProjectRootId.serializer().nullable)),
        ParameterDescriptor("parentRunTask", RemoteKind.Data(RunTask.serializer())),
        ParameterDescriptor("testsWithAttributes", RemoteKind.Data(MapSerializer(UID.serializer(), TeamCityAttributes.serializer())))
      )
      // The result map is keyed by RunTask objects, so encoding it as JSON needs structured map
      // keys, which the example's Json allows.
      RpcSignature(
        "findTestRunTasks",
        parameters,
        RemoteKind.Data(MapSerializer(RunTask.serializer(), SetSerializer(UID.serializer())))
      )
    }

    "findTestLocation" -> {
      // The nullable projectRoot and the nullable Location result let null pass in both
      // directions.
      val parameters = arrayOf(
        ParameterDescriptor("projectRoot", RemoteKind.Data(ProjectRootId.serializer().nullable)),
        ParameterDescriptor("attributes", RemoteKind.Data(TeamCityAttributes.serializer()))
      )
      RpcSignature(
        "findTestLocation",
        parameters,
        RemoteKind.Data(Location.serializer().nullable)
      )
    }

    else -> throw IllegalStateException("$apiFqn does not have method $methodName")
  }

  /**
   * Dispatches by name and casts each slot to its parameter type. A shorter array fails on the
   * missing index, and a value of another type, or a null in a non-null slot, fails its cast
   * before the implementation runs. The result is returned as produced, with no crossing applied
   * here.
   */
  override suspend fun call(impl: MercuryProjectModelApi, methodName: String, args: Array<Any?>): Any? = when (methodName) {
    "mercuryAppModuleNames" -> impl.mercuryAppModuleNames(args[0] as ProjectRootId)
    "mercuryTestModuleNames" -> impl.mercuryTestModuleNames(args[0] as ProjectRootId)
    "mercuryTests" -> impl.mercuryTests(args[0] as ProjectRootId, args[1] as String, args[2] as String?)
    "isValidMercuryAppModuleName" -> impl.isValidMercuryAppModuleName(args[0] as ProjectRootId, args[1] as String)
    "isValidMercuryTestModuleName" -> impl.isValidMercuryTestModuleName(args[0] as ProjectRootId, args[1] as String)
    "isValidMercuryTest" -> impl.isValidMercuryTest(args[0] as ProjectRootId, args[1] as String, args[2] as String, args[3] as String?)
    "findTestRunTasks" -> impl.findTestRunTasks(args[0] as ProjectRootId?, args[1] as RunTask, args[2] as Map<UID, TeamCityAttributes>)
    "findTestLocation" -> impl.findTestLocation(args[0] as ProjectRootId?, args[1] as TeamCityAttributes)
    else -> throw IllegalStateException("$apiFqn does not have method $methodName")
  }

  /**
   * Each stub method then passes its name and its arguments to proxy.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): MercuryProjectModelApi =
    MercuryProjectModelApiClientStub(proxy as (methodName: String, args: Array<Any?>, continuation: Continuation<Any?>) -> Any?)

  /**
   * Computed on each read, and used in the unknown-method messages of getSignature and call.
   */
  override val apiFqn: String
    get() = "fleet.mercury.protocol.MercuryProjectModelApi"
}
