/*
 * Serializable pair of an app id and message text.
 */
package fleet.mercury.protocol.logcat

import kotlinx.serialization.Serializable

@Serializable
data class LogcatMessage(val appId: String, val message: String)
