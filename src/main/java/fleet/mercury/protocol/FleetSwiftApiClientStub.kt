/*
 * Client-side implementation of FleetSwiftApi. Each method suspends and hands one handler,
 * supplied at construction, its method name, its arguments in declaration order and its
 * continuation.
 */
package fleet.mercury.protocol

import andel.text.TextRange

import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.workspace.document.VersionedOperation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Forwards every call with its continuation to the invocation handler.
public class FleetSwiftApiClientStub(
  public val invocationHandler: (String, Array<Any?>, Continuation<Any?>?) -> Any?,
) : FleetSwiftApi {
  @Suppress("UNCHECKED_CAST")
  override suspend fun formatWithSwiftFormat(fileDescriptor: FileDescriptor, ranges: List<TextRange>): VersionedOperation? =
    suspendCoroutineUninterceptedOrReturn {
      // suspendCoroutineUninterceptedOrReturn returns the handler's value at once, unless the
      // handler returns COROUTINE_SUSPENDED, in which case the caller stays suspended until the
      // handler resumes the continuation.
      invocationHandler(
        "formatWithSwiftFormat",
        arrayOf(fileDescriptor,
                ranges), it as Continuation<Any?>)
    }

  /**
   * The unchecked cast widens the continuation's type to Continuation<Any?>, so a single handler
   * signature serves every method whatever its return type.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun createSwiftFormatConfig(fileAddress: FileAddress): String =
    suspendCoroutineUninterceptedOrReturn {
      invocationHandler("createSwiftFormatConfig",
                        arrayOf(fileAddress), it as Continuation<Any?>)
    }

  @Suppress("UNCHECKED_CAST")
  override suspend fun runSwiftIDEReport(fileAddress: FileAddress): String? =
    suspendCoroutineUninterceptedOrReturn {
      invocationHandler("runSwiftIDEReport", arrayOf(fileAddress), it as Continuation<Any?>)
    }
}
