// Stand-in for the editor's platform package fleet.rpc.core: bytes that cross the wire, and send channels that
// cross it by id within this process.
package fleet.rpc.core

import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Blob(val bytes: ByteArray) {
  override fun equals(other: Any?): Boolean = other is Blob && bytes.contentEquals(other.bytes)

  override fun hashCode(): Int = bytes.contentHashCode()
}

object BlobSerializer : KSerializer<Blob> {
  override val descriptor = PrimitiveSerialDescriptor("fleet.rpc.core.Blob", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: Blob) = encoder.encodeString(Base64.getEncoder().encodeToString(value.bytes))

  override fun deserialize(decoder: Decoder): Blob = Blob(Base64.getDecoder().decode(decoder.decodeString()))
}

private val sendChannels = ConcurrentHashMap<String, SendChannel<*>>()

class SendChannelSerializer<T>(elementSerializer: KSerializer<T>) : KSerializer<SendChannel<T>> {
  override val descriptor = PrimitiveSerialDescriptor("fleet.rpc.core.SendChannel<${elementSerializer.descriptor.serialName}>", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: SendChannel<T>) =
    encoder.encodeString(UUID.randomUUID().toString().also { sendChannels[it] = value })

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): SendChannel<T> =
    sendChannels.remove(decoder.decodeString())!! as SendChannel<T>
}
