/*
 * Carries a prompt about an incompatible virtual execution target together with the channel on
 * which its answer comes back, and a helper that emits the prompt and suspends for that answer.
 */
package fleet.mercury.protocol

import fleet.rpc.core.SendChannelSerializer
import fleet.util.channels.channels
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.Serializable

@Serializable
data class IncompatibleVirtualExecutionTargetDialog(
  val title: String,
  val confirmation: String,
  val message: String,
  override val requestor: RequestorId,
  @Serializable(with = SendChannelSerializer::class) val result: SendChannel<Boolean>,
) : RequestorAware {
  companion object {
    suspend fun RequestorId.showIncompatibleVirtualExecutionTargetDialogAndWait(
      title: String,
      confirmation: String,
      message: String,
      emit: suspend (IncompatibleVirtualExecutionTargetDialog) -> Unit,
    ): Boolean {
      // channels() yields a linked send and receive pair; only the send end travels inside the
      // emitted dialog, so whoever handles it can reply.
      return channels<Boolean>().let { (sendChannel, receiveChannel) ->
        emit(
          IncompatibleVirtualExecutionTargetDialog(
            title,
            confirmation,
            message,
            this,
            sendChannel
          )
        )
        // Suspends until a Boolean is sent on the dialog's channel, and that value becomes the
        // result.
        receiveChannel.receive()
      }
    }
  }
}
