/*
 * Pairs a preview image's binary data, serialized through BlobSerializer, with its name.
 */
package fleet.mercury.protocol.compose

import fleet.rpc.core.Blob
import fleet.rpc.core.BlobSerializer

import kotlinx.serialization.Serializable

@Serializable
data class SerializedPreviewImage(
  @Serializable(BlobSerializer::class) val data: Blob,
  val name: String,
)
