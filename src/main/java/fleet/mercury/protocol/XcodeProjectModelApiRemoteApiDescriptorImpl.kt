/*
 * Describes XcodeProjectModelApi for the RPC layer. getSignature maps each method name to the
 * RemoteKind of every parameter and of the result. call casts an argument array back to typed
 * parameters and invokes the implementation, and clientStub hands a proxy to
 * XcodeProjectModelApiClientStub. The parameter order built in each signature is the index order
 * that call reads, so adding or reordering a parameter means changing both branches together.
 * Results come in four shapes: plain data, nullable data, a Flow of data and a ReceiveChannel of
 * Booleans. Unknown names throw IllegalStateException naming apiFqn.
 */
package fleet.mercury.protocol

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.protocol.run.TaskType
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

/**
 * Holds no state, and each lookup builds new descriptor arrays.
 */
object XcodeProjectModelApiRemoteApiDescriptorImpl : RemoteApiDescriptor<XcodeProjectModelApi> {
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "xcodeProjectState" -> {
      // Non-nullable here, unlike the projectRoot of the two test-resolver methods at the end.
      val parameters = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())))
      // The state crosses as a Flow of MercuryXcodeProjectState values encoded as enum constant
      // names. The Flow's second argument is false here, as it is for the team-request flow below.
      RpcSignature(
        "xcodeProjectState",
        parameters,
        RemoteKind.Flow(RemoteKind.Data(MercuryXcodeProjectState.serializer()), false)
      )
    }

    "xcodeProjectNames" -> {
      // A plain list of strings, crossed whole as one JSON value.
      val parameters = arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())))
      RpcSignature(
        "xcodeProjectNames",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "xcodeTargetNames" -> {
      // type carries a TaskType as data, and call expects it at index 2.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("projectName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("type", RemoteKind.Data(TaskType.serializer()))
      )
      RpcSignature(
        "xcodeTargetNames",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "xcodeBuildConfigurations" -> {
      // The project root, then the project name and the target name, which call reads at indexes 0
      // to 2.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("projectName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("targetName", RemoteKind.Data(String.serializer()))
      )
      RpcSignature(
        "xcodeBuildConfigurations",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "isValidXcodeProjectName" -> {
      // The validity answer is a ReceiveChannel of Booleans rather than one value. Its second
      // argument is true for every such channel in this object.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("projectName", RemoteKind.Data(String.serializer()))
      )
      RpcSignature(
        "isValidXcodeProjectName",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "isValidXcodeTargetName" -> {
      // The same parameters as xcodeTargetNames with targetName inserted before type, so type
      // moves to index 3 in call.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("projectName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("targetName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("type", RemoteKind.Data(TaskType.serializer()))
      )
      RpcSignature(
        "isValidXcodeTargetName",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "isValidXcodeBuildConfigurationName" -> {
      // Four parameters, all non-null, with configurationName last at index 3.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("projectName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("targetName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("configurationName", RemoteKind.Data(String.serializer()))
      )
      RpcSignature(
        "isValidXcodeBuildConfigurationName",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "xcodeTests" -> {
      // Only suiteName may be null, and call reads it as String? at index 3.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("projectName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("targetName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("suiteName", RemoteKind.Data(String.serializer().nullable))
      )
      RpcSignature(
        "xcodeTests",
        parameters,
        RemoteKind.Data(ListSerializer(String.serializer()))
      )
    }

    "isValidXcodeTest" -> {
      // Five parameters, the most of any method here. suiteName is required, while methodName, at
      // index 4, may be null.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("projectName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("targetName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("suiteName", RemoteKind.Data(String.serializer())),
        ParameterDescriptor("methodName", RemoteKind.Data(String.serializer().nullable))
      )
      RpcSignature(
        "isValidXcodeTest",
        parameters,
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true)
      )
    }

    "getSelectXcodeDevelopmentTeamRequestFlow" -> {
      // requestor is a RequestorId value class, so it crosses as its bare string.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("requestor", RemoteKind.Data(RequestorId.serializer()))
      )
      // Streams SelectXcodeDevelopmentTeamRequest objects as a Flow of data, each carrying a
      // requestor and a RunTask.
      RpcSignature(
        "getSelectXcodeDevelopmentTeamRequestFlow",
        parameters,
        RemoteKind.Flow(RemoteKind.Data(SelectXcodeDevelopmentTeamRequest.serializer()), false)
      )
    }

    "selectXcodeDevelopmentTeam" -> {
      // Takes the requestor, then the RunTask, after the project root, and answers one Boolean.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("requestor", RemoteKind.Data(RequestorId.serializer())),
        ParameterDescriptor("task", RemoteKind.Data(RunTask.serializer()))
      )
      RpcSignature(
        "selectXcodeDevelopmentTeam",
        parameters,
        RemoteKind.Data(Boolean.serializer())
      )
    }

    "setBundleIdentifier" -> {
      // The RunTask is at index 1 and the bundleId string at index 2. The answer is one Boolean.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("task", RemoteKind.Data(RunTask.serializer())),
        ParameterDescriptor("bundleId", RemoteKind.Data(String.serializer()))
      )
      RpcSignature(
        "setBundleIdentifier",
        parameters,
        RemoteKind.Data(Boolean.serializer())
      )
    }

    "waitForSymbolsToLoadInTests" -> {
      // The second parameter is a plain Boolean, crossing as JSON true or false.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("waitForTests", RemoteKind.Data(Boolean.serializer()))
      )
      // Even the Unit result crosses as data through Unit.serializer(), which encodes it as an
      // empty JSON object.
      RpcSignature(
        "waitForSymbolsToLoadInTests",
        parameters,
        RemoteKind.Data(Unit.serializer())
      )
    }

    "findTargetCandidates" -> {
      // file is a ProtocolPath, serialized as data like any other parameter.
      val parameters = arrayOf(
        ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
        ParameterDescriptor("file", RemoteKind.Data(ProtocolPath.serializer()))
      )
      // The answer is one XcodeTargetCandidates holding a list of XcodeAppBuildTarget entries.
      RpcSignature(
        "findTargetCandidates",
        parameters,
        RemoteKind.Data(XcodeTargetCandidates.serializer())
      )
    }

    "findTestRunTasks" -> {
      // Shared with the test-resolver API: the parameter is nullable and named projectRoot, unlike
      // projectRootId above.
      val parameters = arrayOf(
        ParameterDescriptor("projectRoot", RemoteKind.Data(ProjectRootId.serializer().nullable)),
        ParameterDescriptor("parentRunTask", RemoteKind.Data(RunTask.serializer())),
        ParameterDescriptor("testsWithAttributes", RemoteKind.Data(MapSerializer(UID.serializer(), TeamCityAttributes.serializer())))
      )
      // Maps each RunTask to a set of UIDs. RunTask keys are objects, so JSON encoding needs
      // structured map keys.
      RpcSignature(
        "findTestRunTasks",
        parameters,
        RemoteKind.Data(MapSerializer(RunTask.serializer(), SetSerializer(UID.serializer())))
      )
    }

    "findTestLocation" -> {
      // The nullable projectRoot and the nullable Location result allow null in both directions.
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
   * Each branch casts args by position to the types listed in getSignature and returns the
   * implementation's raw result. Flow and ReceiveChannel results come back unconverted, for a
   * caller such as the example's connect to wrap. A shorter array or a mistyped slot fails before
   * the implementation runs.
   */
  override suspend fun call(impl: XcodeProjectModelApi, methodName: String, args: Array<Any?>): Any? = when (methodName) {
    "xcodeProjectState" -> impl.xcodeProjectState(args[0] as ProjectRootId)
    "xcodeProjectNames" -> impl.xcodeProjectNames(args[0] as ProjectRootId)
    "xcodeTargetNames" -> impl.xcodeTargetNames(args[0] as ProjectRootId, args[1] as String, args[2] as TaskType)
    "xcodeBuildConfigurations" -> impl.xcodeBuildConfigurations(args[0] as ProjectRootId, args[1] as String, args[2] as String)
    "isValidXcodeProjectName" -> impl.isValidXcodeProjectName(args[0] as ProjectRootId, args[1] as String)
    "isValidXcodeTargetName" -> impl.isValidXcodeTargetName(args[0] as ProjectRootId, args[1] as String, args[2] as String, args[3] as TaskType)
    "isValidXcodeBuildConfigurationName" -> impl.isValidXcodeBuildConfigurationName(args[0] as ProjectRootId, args[1] as String, args[2] as String, args[3] as String)
    "xcodeTests" -> impl.xcodeTests(args[0] as ProjectRootId, args[1] as String, args[2] as String, args[3] as String?)
    "isValidXcodeTest" -> impl.isValidXcodeTest(args[0] as ProjectRootId, args[1] as String, args[2] as String, args[3] as String, args[4] as String?)
    "getSelectXcodeDevelopmentTeamRequestFlow" -> impl.getSelectXcodeDevelopmentTeamRequestFlow(args[0] as ProjectRootId, args[1] as RequestorId)
    "selectXcodeDevelopmentTeam" -> impl.selectXcodeDevelopmentTeam(args[0] as ProjectRootId, args[1] as RequestorId, args[2] as RunTask)
    "setBundleIdentifier" -> impl.setBundleIdentifier(args[0] as ProjectRootId, args[1] as RunTask, args[2] as String)
    "waitForSymbolsToLoadInTests" -> impl.waitForSymbolsToLoadInTests(args[0] as ProjectRootId, args[1] as Boolean)
    "findTargetCandidates" -> impl.findTargetCandidates(args[0] as ProjectRootId, args[1] as ProtocolPath)
    "findTestRunTasks" -> impl.findTestRunTasks(args[0] as ProjectRootId?, args[1] as RunTask, args[2] as Map<UID, TeamCityAttributes>)
    "findTestLocation" -> impl.findTestLocation(args[0] as ProjectRootId?, args[1] as TeamCityAttributes)
    else -> throw IllegalStateException("$apiFqn does not have method $methodName")
  }

  /**
   * Returns a stub whose every method sends its name and its arguments to proxy.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): XcodeProjectModelApi = XcodeProjectModelApiClientStub(proxy)

  /**
   * The name used in both unknown-method errors.
   */
  override val apiFqn: String
    get() = "fleet.mercury.protocol.XcodeProjectModelApi"
}
