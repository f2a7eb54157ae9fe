/*
 * Implements the AVD manager API for the calling side by turning each method call into one call to
 * invocationHandler. That call passes the method name, the arguments in declaration order and the
 * caller's continuation. The handler may return a value at once, or it may return the coroutine
 * suspension marker and resume the continuation later. In either case the value is cast to the
 * method's declared return type. Names and argument order must match
 * MercuryAvdManagerApiRemoteApiDescriptorImpl, which builds this stub from a proxy.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import fleet.mercury.protocol.avdmanager.DownloadImageResult
import fleet.mercury.protocol.avdmanager.SystemImageResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * The handler takes the continuation as its last parameter, which is how a suspend function of
 * name and arguments is invoked on the JVM; the descriptor's clientStub supplies it by casting its
 * proxy to this type.
 */
class MercuryAvdManagerApiClientStub(val invocationHandler: (String, Array<Any?>, Continuation<Any?>) -> Any?) : MercuryAvdManagerApi {
  override suspend fun startAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean {
    // suspendCoroutineUninterceptedOrReturn hands k to the handler without dispatching it. A
    // handler that returns COROUTINE_SUSPENDED must therefore resume k itself. A value of another
    // type fails the cast with ClassCastException.
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("startAvd", arrayOf<Any?>(projectId,androidDeviceInfo), k) }  as Boolean
  }
  override suspend fun stopAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean {
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("stopAvd", arrayOf<Any?>(projectId,androidDeviceInfo), k) }  as Boolean
  }
  override suspend fun getAvailableAvdDefinitions(): List<AvdDefinition> {
    // Generic casts such as List<AvdDefinition> check only the outer type at runtime, because
    // element types are erased.
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("getAvailableAvdDefinitions", arrayOf<Any?>(), k) }  as List<AvdDefinition>
  }
  override suspend fun getSystemImagesFor(definition: AvdDefinition, forceRefresh: Boolean, projectRootId: ProjectRootId): Flow<SystemImageResult> {
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("getSystemImagesFor", arrayOf<Any?>(definition,forceRefresh,projectRootId), k) }  as Flow<SystemImageResult>
  }
  override suspend fun tryDownloadImage(systemImage: AvdSystemImage, projectRootId: ProjectRootId): Deferred<DownloadImageResult> {
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("tryDownloadImage", arrayOf<Any?>(systemImage,projectRootId), k) }  as Deferred<DownloadImageResult>
  }
  override suspend fun getDefaultUserProperties(definition: AvdDefinition, systemImage: AvdSystemImage): AvdProperties {
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("getDefaultUserProperties", arrayOf<Any?>(definition,systemImage), k) }  as AvdProperties
  }
  override suspend fun acceptAllLicenses(licenseSet: Set<String>): Unit {
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("acceptAllLicenses", arrayOf<Any?>(licenseSet), k) }  as Unit
  }
  override suspend fun createAvd(
    definition: AvdDefinition,
    systemImage: AvdSystemImage,
    properties: AvdProperties,
    projectRootId: ProjectRootId
  ): Deferred<Boolean> {
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("createAvd", arrayOf<Any?>(definition,systemImage,properties,projectRootId), k) }  as Deferred<Boolean>
  }
}
