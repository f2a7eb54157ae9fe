/*
 * Describes the remote methods of AndroidProjectModelApi for RPC and routes incoming calls to a
 * local implementation. getSignature gives each method name its named parameters and result kind,
 * built from kotlinx serializers. call takes the positional argument array and casts each slot to
 * the type at the same position. clientStub wraps a proxy function into a client-side stub. The
 * parameter order and method names in getSignature must match the indexes and names in call, and
 * both reject unknown names with IllegalStateException.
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object AndroidProjectModelApiRemoteApiDescriptorImpl : RemoteApiDescriptor<AndroidProjectModelApi> {
  /**
   * Builds a new signature on every lookup. A nullable serializer marks a value that may be null,
   * such as suiteName in androidTests or the result of findTestLocation.
   */
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "androidTests" -> {
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("suiteName", RemoteKind.Data(String.serializer().nullable))
      )
      RpcSignature(
        "androidTests",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "isValidAndroidTest" -> {
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("suiteName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("methodName", RemoteKind.Data(String.serializer().nullable))
      )
      // The result is a ReceiveChannel of Boolean data, not a single value; the three isValid
      // methods all use this kind.
      RpcSignature(
        "isValidAndroidTest",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "findTestRunTasks" -> {
      // Unlike most methods here, the project root may be null. The argument maps test UIDs to
      // their TeamCity attributes, and the result maps each RunTask to a set of UIDs.
      val parameters = arrayOf(
        ParameterDescriptor("projectRoot", RemoteKind.Data(ProjectRootId.serializer().nullable)),
        ParameterDescriptor("parentRunTask", RemoteKind.Data(RunTask.serializer())),
        ParameterDescriptor("testsWithAttributes", RemoteKind.Data(MapSerializer(UID.serializer(), TeamCityAttributes.serializer())))
      )
      RpcSignature(
        "findTestRunTasks",
        parameters,
        RemoteKind.Data(MapSerializer(RunTask.serializer(), SetSerializer(UID.serializer())))
      )
    }

    "findTestLocation" -> {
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

    "isValidAndroidAppModuleName" -> {
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer()))
      )
      RpcSignature(
        "isValidAndroidAppModuleName",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "androidAppModuleNames" -> {
      // The only argument is the project root, so its slot is args[0] in call.
      val parameters = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())))
      RpcSignature(
        "androidAppModuleNames",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "androidInstrumentedTestModuleNames" -> {
      val parameters = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())))
      RpcSignature(
        "androidInstrumentedTestModuleNames",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "isValidAndroidInstrumentedTestModuleName" -> {
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer()))
      )
      RpcSignature(
        "isValidAndroidInstrumentedTestModuleName",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    else -> throw IllegalStateException("$apiFqn does not have method $methodName")
  }

  /**
   * Casts by position. An array shorter than the method needs fails with
   * ArrayIndexOutOfBoundsException, and a slot of the wrong type fails with ClassCastException.
   * For example, isValidAndroidTest reads args[0] through args[3], in the order of its four
   * descriptors.
   */
  override suspend fun call(impl: AndroidProjectModelApi, methodName: String, args: Array<Any?>): Any? = when (methodName) {
    "androidTests" -> impl.androidTests(args[0] as ProjectRootId, args[1] as String, args[2] as String?)
    "isValidAndroidTest" -> impl.isValidAndroidTest(args[0] as ProjectRootId, args[1] as String, args[2] as String, args[3] as String?)
    "findTestRunTasks" -> impl.findTestRunTasks(args[0] as ProjectRootId?, args[1] as RunTask, args[2] as Map<UID, TeamCityAttributes>)
    "findTestLocation" -> impl.findTestLocation(args[0] as ProjectRootId?, args[1] as TeamCityAttributes)
    "isValidAndroidAppModuleName" -> impl.isValidAndroidAppModuleName(args[0] as ProjectRootId, args[1] as String)
    "androidAppModuleNames" -> impl.androidAppModuleNames(args[0] as ProjectRootId)
    "androidInstrumentedTestModuleNames" -> impl.androidInstrumentedTestModuleNames(args[0] as ProjectRootId)
    "isValidAndroidInstrumentedTestModuleName" -> impl.isValidAndroidInstrumentedTestModuleName(args[0] as ProjectRootId, args[1] as String)
    else -> throw IllegalStateException("$apiFqn does not have method $methodName")
  }

  /**
   * Every method call on the returned stub goes through proxy, which receives the method name and
   * its argument array.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): AndroidProjectModelApi = AndroidProjectModelApiClientStub(proxy)

  /**
   * Also appears in the error message for an unknown method name.
   */
  override val apiFqn: String
    get() = "fleet.mercury.protocol.AndroidProjectModelApi"
}
