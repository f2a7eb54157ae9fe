package fleet.mercury.protocol.compose

import java.util.concurrent.CancellationException

/**
 * Inspect this result. If it failed with a cancellation, invoke onCancellationProgressUpdate
 * to inform the caller that this cancellation could leave a task stuck in progress state.
 *
 * If this result holds a regular CancellationException, throw an instance of
 * [AlreadyHandledCancellationException], which wraps the CancellationException. This prevents
 * handlers of the regular cancellation from interfering with the progress signaling able to inform
 * the user of the progress state of the underlying task.
 */
suspend fun <T> Result<T>.rethrowCancellationAnd(onCancellationProgressUpdate: suspend () -> Unit): Result<T> =
  exceptionOrNull().let { thrown ->
    when (thrown) {
      // Success and non-cancellation failures return unchanged.
      null -> return this
      is AlreadyHandledCancellationException -> throw thrown
      is CancellationException -> {
        // This result holds a cancellation.
        // Ensure that handlers catching this cancellation do not interfere with the progress update
        // This ensures that when a cancellation of this task type leads to stuck progress, caller
        // can signal this to the user
        onCancellationProgressUpdate()
        // Runs after the callback, so a throwing callback's exception propagates instead. The
        // wrapper is rethrown as-is by the branch above, so nested calls skip the callback.
        throw AlreadyHandledCancellationException(thrown)
      }
      else -> return this
    }
  }
