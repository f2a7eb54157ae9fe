/*
 * Implements MercuryRunDestinationApi on the client side by passing each method's name and its
 * arguments, in declaration order, to invocationHandler. The untyped result is then cast back to
 * the declared return type.
 */
package fleet.mercury.protocol

import fleet.plugins.runDestination.protocol.InstallDestinationsStatus
import fleet.plugins.runDestination.protocol.RunDestination
import fleet.plugins.runDestination.protocol.RunDestinationContext

class MercuryRunDestinationApiClientStub(
  val invocationHandler: suspend (String, Array<Any?>) -> Any?,
) : MercuryRunDestinationApi {
  /**
   * The cast checks only that the result is a Flow, because generic types are erased. A Flow with
   * a different element type would fail only when its items are read.
   */
  override suspend fun getDestinations(
    source: RunDestinationContext,
    context: MercuryRunDestinationApi.Context,
  ): kotlinx.coroutines.flow.Flow<kotlin.collections.List<RunDestination>> =
    invocationHandler("getDestinations", arrayOf(source, context)) as kotlinx.coroutines.flow.Flow<kotlin.collections.List<RunDestination>>

  override suspend fun installDestinations(
    source: RunDestinationContext,
    context: MercuryRunDestinationApi.Context,
  ): InstallDestinationsStatus =
    invocationHandler("installDestinations", arrayOf(source, context)) as InstallDestinationsStatus
}
