/*
 * Wraps an existing CancellationException as the cause of a new one.
 */
package fleet.mercury.protocol.compose

import java.util.concurrent.CancellationException

internal class AlreadyHandledCancellationException(override val cause: CancellationException) : CancellationException()
