/*
 * Declares one shared debugger identifier value for this protocol package.
 */
package fleet.mercury.protocol

import fleet.protocol.debug.DebuggerId

val MercuryDebuggerId = DebuggerId("IOS")
