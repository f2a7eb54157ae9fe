/*
 * Serializable sealed outcome of a system image lookup, holding either an image list or an error
 * message.
 */
package fleet.mercury.protocol.avdmanager

import kotlinx.serialization.Serializable

@Serializable
sealed class SystemImageResult {
    @Serializable
    data class Success(val list: List<AvdSystemImage>) : SystemImageResult()
    @Serializable
    data class Error(val message: String) : SystemImageResult()
}
