/*
 * Describes the AVD manager API to the RPC layer and dispatches incoming calls to an
 * implementation. getSignature gives each method's parameter names with their serializers and the
 * kind of its result. call unpacks a positional argument array and invokes the matching method.
 * clientStub wraps a proxy in MercuryAvdManagerApiClientStub for the calling side. All three are
 * keyed by the same method-name strings, and argument positions in call must follow the parameter
 * order declared in getSignature and used by the stub.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import fleet.mercury.protocol.avdmanager.DownloadImageResult
import fleet.mercury.protocol.avdmanager.SystemImageResult
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.serializer

object MercuryAvdManagerApiRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryAvdManagerApi> {
  override fun getSignature(methodName: String): RpcSignature {
    // Five of the eight methods return plain serialized data. getSystemImagesFor returns an
    // unshared Flow, and tryDownloadImage and createAvd return a Deferred. Collections wrap the
    // element serializer in ListSerializer or SetSerializer. Any other name throws
    // IllegalStateException from error. A new method needs a branch here, in call and in the stub.
    when(methodName) {
      "startAvd" -> return RpcSignature("startAvd", arrayOf( ParameterDescriptor("projectId", RemoteKind.Data(ProjectRootId.serializer())),
                                                             ParameterDescriptor("androidDeviceInfo", RemoteKind.Data(AndroidDeviceInfo.serializer()))), RemoteKind.Data(Boolean.serializer()))

      "stopAvd" -> return RpcSignature("stopAvd", arrayOf( ParameterDescriptor("projectId", RemoteKind.Data(ProjectRootId.serializer())),
                                                            ParameterDescriptor("androidDeviceInfo", RemoteKind.Data(AndroidDeviceInfo.serializer()))), RemoteKind.Data(Boolean.serializer()))

      "getAvailableAvdDefinitions" -> return RpcSignature("getAvailableAvdDefinitions", arrayOf<ParameterDescriptor>(), RemoteKind.Data(kotlinx.serialization.builtins.ListSerializer(AvdDefinition.serializer())))

      "getSystemImagesFor" -> return RpcSignature("getSystemImagesFor", arrayOf( ParameterDescriptor("definition", RemoteKind.Data(AvdDefinition.serializer())),
                                                                                 ParameterDescriptor("forceRefresh", RemoteKind.Data(Boolean.serializer())),
                                                                                 ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer()))), RemoteKind.Flow(RemoteKind.Data(SystemImageResult.serializer()), isShared = false))

      "tryDownloadImage" -> return RpcSignature("tryDownloadImage", arrayOf( ParameterDescriptor("systemImage", RemoteKind.Data(AvdSystemImage.serializer())),
                                                                              ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer()))), RemoteKind.Deferred(RemoteKind.Data(DownloadImageResult.serializer())))

      "getDefaultUserProperties" -> return RpcSignature("getDefaultUserProperties", arrayOf( ParameterDescriptor("definition", RemoteKind.Data(AvdDefinition.serializer())),
                                                                                             ParameterDescriptor("systemImage", RemoteKind.Data(AvdSystemImage.serializer()))), RemoteKind.Data(AvdProperties.serializer()))

      "acceptAllLicenses" -> return RpcSignature("acceptAllLicenses", arrayOf( ParameterDescriptor("licenseSet", RemoteKind.Data(kotlinx.serialization.builtins.SetSerializer(String.serializer())))), RemoteKind.Data(Unit.serializer()))

      "createAvd" -> return RpcSignature("createAvd", arrayOf( ParameterDescriptor("definition", RemoteKind.Data(AvdDefinition.serializer())),
                                                                ParameterDescriptor("systemImage", RemoteKind.Data(AvdSystemImage.serializer())),
                                                                ParameterDescriptor("properties", RemoteKind.Data(AvdProperties.serializer())),
                                                                ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer()))), RemoteKind.Deferred(RemoteKind.Data(Boolean.serializer())))

      else -> error("fleet.mercury.protocol.MercuryAvdManagerApi does not have method ${methodName}")
    }
  }

  /**
   * Each element of args is cast by position; for createAvd, for example, args[3] must be the
   * ProjectRootId. An array that is too short throws ArrayIndexOutOfBoundsException, and a wrong
   * type throws ClassCastException. The Set<String> cast checks only that the argument is a Set.
   * Results, including Flow and Deferred objects and Unit from acceptAllLicenses, are returned as
   * they are.
   */
  override suspend fun call(impl: MercuryAvdManagerApi, methodName: String, args: Array<Any?>): Any? {
    when(methodName) {
      "startAvd" -> return impl.startAvd(args[0] as ProjectRootId, args[1] as AndroidDeviceInfo)
      "stopAvd" -> return impl.stopAvd(args[0] as ProjectRootId, args[1] as AndroidDeviceInfo)

      "getAvailableAvdDefinitions" -> return impl.getAvailableAvdDefinitions()

      "getSystemImagesFor" -> return impl.getSystemImagesFor(args[0] as AvdDefinition, args[1] as Boolean, args[2] as ProjectRootId)

      "tryDownloadImage" -> return impl.tryDownloadImage(args[0] as AvdSystemImage, args[1] as ProjectRootId)

      "getDefaultUserProperties" -> return impl.getDefaultUserProperties(args[0] as AvdDefinition, args[1] as AvdSystemImage)

      "acceptAllLicenses" -> return impl.acceptAllLicenses(args[0] as Set<String>)

      "createAvd" -> return impl.createAvd(args[0] as AvdDefinition, args[1] as AvdSystemImage, args[2] as AvdProperties, args[3] as ProjectRootId)

      else -> error("fleet.mercury.protocol.MercuryAvdManagerApi does not have method ${methodName}")
    }
  }
  /**
   * On the JVM a suspend function type takes an extra Continuation as its last parameter. This
   * cast lets the stub invoke the proxy directly with its own continuation, which is what
   * suspendCoroutineUninterceptedOrReturn in the stub relies on.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?) = MercuryAvdManagerApiClientStub(proxy as (String, Array<Any?>, Continuation<Any?>) -> Any?)
  /**
   * Must equal the interface's fully qualified name; the same string is written out in the error
   * messages of getSignature and call.
   */
  override val apiFqn: String get() = "fleet.mercury.protocol.MercuryAvdManagerApi"
}
