/*
 * Holds one kotlinx-serializable record of device settings in which every field has a default, so
 * a payload that omits any property still decodes; the values are strings, flags, two enums and
 * nullable entries, with no checks between them.
 */
package fleet.mercury.protocol.avdmanager

import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null and text fields to an empty string, so a missing value and an
 * empty one can be told apart only in the nullable fields.
 */
@Serializable
public data class AvdProperties(
    val id: String = "",
    val displayName: String = "",
    val deviceFrame: Boolean = false,
    val hardwareKeyboard: Boolean = false,
    val useHostGpu: Boolean = false,
    val cpuCores: Int? = null,
    val initialOrientation: AvdOrientation = AvdOrientation.PORTRAIT,
    val skinFile: String? = null,
    val skinBackupFile: String? = null,
    val skinDynamic: Boolean? = null,
    val useColdBoot: Boolean = false,
    val useFastBoot: Boolean = false,
    val useSnapshotBoot: Boolean = false,
    val snapshotFile: String = "",
    val commandLineOptions: String = "",
    val preferredAbi: String? = null,
    val heapStorage: String = "",
    val ramStorage: String = "",
    val sdCard: String = "",
    val hostGpuMode: HostGpuMode = HostGpuMode.OFF,
    val frontCamera: String = "",
    val backCamera: String = "",
    val internalStorage: String = "",
    val networkSpeed: String = "",
    val networkLatency: String = "",
)
