// Stand-in for the editor's platform package fleet.protocol.debug: a debugger's id.
package fleet.protocol.debug

data class DebuggerId(val id: String)
