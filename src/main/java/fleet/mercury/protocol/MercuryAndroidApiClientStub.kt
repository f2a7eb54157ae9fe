/*
 * Client side of the Android RPC interface: each method passes its name and argument array to the
 * invocation handler and casts the untyped reply to its declared return type.
 */
package fleet.mercury.protocol

import fleet.api.ProjectRootId

internal class MercuryAndroidApiClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> kotlin.Any?) : MercuryAndroidApi {
  override suspend fun observeApplicationIds(projectRootId: ProjectRootId): kotlinx.coroutines.flow.Flow<kotlin.collections.List<kotlin.String>> {
    // Only the Flow type itself is checked at runtime, so a wrong element type shows up only when
    // the lists are read.
    @Suppress("UNCHECKED_CAST")
    return invocationHandler("observeApplicationIds", arrayOf(projectRootId)) as kotlinx.coroutines.flow.Flow<kotlin.collections.List<kotlin.String>>
  }

  override suspend fun getSupportedAndroidGradlePluginVersion(): kotlin.String {
    @Suppress("UNCHECKED_CAST")
    return invocationHandler("getSupportedAndroidGradlePluginVersion", emptyArray()) as kotlin.String
  }
}
