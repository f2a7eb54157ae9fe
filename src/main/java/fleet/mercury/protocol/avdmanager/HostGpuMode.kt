/*
 * Host GPU modes, each paired with its setting string; SWIFT maps to "software".
 */
package fleet.mercury.protocol.avdmanager

enum class HostGpuMode(val setting: String) {
  AUTO("auto"),
  HOST("host"),
  SWIFT("software"),
  OFF("off"),
}
