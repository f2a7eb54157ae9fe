/*
 * Plain enum with two orientation constants and no serializer annotation.
 */
package fleet.mercury.protocol.avdmanager

enum class AvdOrientation {
  PORTRAIT,
  LANDSCAPE,
}
