/*
 * RPC interface of three suspending calls that take file references and return serializable
 * results, where the nullable returns let the implementation answer with no value.
 */
package fleet.mercury.protocol

import andel.text.TextRange

import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.workspace.document.VersionedOperation
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

@Rpc
interface FleetSwiftApi : RemoteApi<Unit> {

  suspend fun formatWithSwiftFormat(fileDescriptor: FileDescriptor, ranges: List<TextRange>): VersionedOperation?

  suspend fun createSwiftFormatConfig(fileAddress: FileAddress): String

  suspend fun runSwiftIDEReport(fileAddress: FileAddress): String?
}
