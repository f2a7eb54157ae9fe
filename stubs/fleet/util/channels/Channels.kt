// Stand-in for the editor's platform package fleet.util.channels: the two ends of one channel.
package fleet.util.channels

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

fun <T> channels(): Pair<SendChannel<T>, ReceiveChannel<T>> = Channel<T>().let { it to it }
