/*
 * Flags run tasks to skip running through a meta entry; skipRunning is true only when the value is
 * exactly "true".
 */
package fleet.mercury.protocol

import fleet.protocol.run.RunTask

private const val META_SKIP_RUNNING_KEY: String = "MERCURY_SKIP_RUNNING_KEY"

val MERCURY_SKIP_RUNNING_META: Pair<String, String> = META_SKIP_RUNNING_KEY to "true"

val RunTask.skipRunning: Boolean get() = meta[META_SKIP_RUNNING_KEY] == "true"
