/*
 * Implements MercuryBuildApi for the calling side. It passes the method name, its two arguments in
 * order and the caller's continuation to invocationHandler, then casts the result to
 * GradleTasksByWorkingDirectory.
 */
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MercuryBuildApiClientStub(val invocationHandler: (String, Array<Any?>, Continuation<Any?>) -> Any?) : MercuryBuildApi {
  override suspend fun findGradleTasksToExecute(projectRootId: ProjectRootId, module: FileAddress): GradleTasksByWorkingDirectory {
    return suspendCoroutineUninterceptedOrReturn { k ->invocationHandler("findGradleTasksToExecute", arrayOf<Any?>(projectRootId,module), k) }  as GradleTasksByWorkingDirectory
  }
}
