// The host's part, in one process: serves an implementation through its API's descriptor and hands the front end the
// descriptor's client stub, every argument and result crossing as JSON text through the serializer its signature names.
package fleet.mercury.protocol.example

import fleet.api.ProjectRootId
import fleet.mercury.protocol.AndroidDeviceId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.AndroidDeviceState
import fleet.mercury.protocol.MercuryAndroidDevicesApi
import fleet.mercury.protocol.MercuryAndroidDevicesApiRemoteApiDescriptorImpl
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Every Data crossing in connect goes through this one instance. allowStructuredMapKeys lets maps
 * whose keys are objects, such as a Map<RunTask, Set<UID>> result, encode as a JSON array of
 * alternating keys and values instead of failing.
 */
val json = Json { allowStructuredMapKeys = true }

/**
 * The casts of values and serializers to Any? types are unchecked, so they hold only while each
 * value matches the RemoteKind its signature declares.
 */
@Suppress("UNCHECKED_CAST")
fun <T : RemoteApi<*>> CoroutineScope.connect(descriptor: RemoteApiDescriptor<T>, impl: T): T {
  // Rebuilds a value the way a wire would. Data is encoded to JSON text and decoded back, giving
  // an equal but newly built object. Flow, Deferred and ReceiveChannel are wrapped so that each
  // element or result is crossed as it arrives. The async and produce coroutines are children of
  // the receiver scope, so that scope does not complete until they finish.
  fun cross(kind: RemoteKind, value: Any?): Any? = when (kind) {
    is RemoteKind.Data -> (kind.serializer as KSerializer<Any?>).let { json.decodeFromString(it, json.encodeToString(it, value)) }
    is RemoteKind.Flow -> (value as Flow<Any?>).map { cross(kind.type, it) }
    is RemoteKind.Deferred -> async { cross(kind.type, (value as Deferred<Any?>).await()) }
    is RemoteKind.ReceiveChannel -> produce { for (element in value as ReceiveChannel<Any?>) send(cross(kind.type, element)) }
  }
  // Every stub method ends here: its arguments are crossed by their parameter kinds, the
  // implementation is run through descriptor.call, and the result is crossed back by the return
  // kind.
  return descriptor.clientStub { methodName, args ->
    val signature = descriptor.getSignature(methodName)
    // Argument i is crossed with parameter descriptor i, so the stub's argument order must match
    // the signature's parameter order.
    val sent = Array(args.size) { cross(signature.parameterDescriptors[it].signature, args[it]) }
    cross(signature.returnTypeRemoteKind, descriptor.call(impl, methodName, sent))
  }
}

class ExampleDevicesApi(private val devices: List<AndroidDeviceInfo>) : MercuryAndroidDevicesApi {
  override suspend fun observeDeviceList(projectRootId: ProjectRootId) = flowOf(devices)

  override suspend fun observeConnectedDeviceState(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial) =
    devices.filter { it.serial == deviceSerial }.map { it.state }.asFlow()

  /**
   * The deferred is already completed. It holds null when no device has the id or when the
   * matching device is not Connected, as for galaxy in main.
   */
  override suspend fun getConnectedDeviceSerialById(projectRootId: ProjectRootId, deviceId: AndroidDeviceId) =
    CompletableDeferred(devices.find { it.id == deviceId && it.state == AndroidDeviceState.Connected }?.serial)

  override suspend fun getConnectedDeviceInfo(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial) =
    CompletableDeferred(devices.find { it.serial == deviceSerial && it.state == AndroidDeviceState.Connected })
}

fun main() = runBlocking {
  val project = ProjectRootId("example")
  val devices = ExampleDevicesApi(listOf(
    AndroidDeviceInfo(AndroidDeviceSerial("emulator-5554"), "Pixel_7", "Pixel 7", AndroidDeviceState.Connected, id = AndroidDeviceId("pixel")),
    AndroidDeviceInfo(AndroidDeviceSerial("R58N1234"), "SM-G991B", "Galaxy S21", AndroidDeviceState.Disconnected, isPhysical = true, id = AndroidDeviceId("galaxy")),
  ))
  val api = connect(MercuryAndroidDevicesApiRemoteApiDescriptorImpl, devices)
  api.observeDeviceList(project).first().forEach { println(it.title()) }
  for (id in listOf("pixel", "unknown")) {
    // For pixel this prints the serial text emulator-5554. For unknown no device matches, so the
    // deferred holds null and null is printed.
    println("serial of $id: ${api.getConnectedDeviceSerialById(project, AndroidDeviceId(id)).await()?.id}")
  }
}
