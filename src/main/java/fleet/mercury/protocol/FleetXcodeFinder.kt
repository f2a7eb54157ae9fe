/*
 * Describes an Xcode installation as a toolchain kind and gives typed access to its properties
 * map. Three private serializable keys back the version, the build version and the supported flag.
 * The getters read those keys, and the with* builders return a map carrying the new value. A path
 * to an .app bundle is mapped to its Contents/Developer directory.
 */
package fleet.mercury.protocol

import fleet.api.ProtocolPath
import fleet.toolchain.protocol.ToolchainDescription.ToolchainPropertiesDomain
import fleet.toolchain.protocol.ToolchainKind
import fleet.util.openmap.SerializableKey
import fleet.util.openmap.SerializableOpenMap
import kotlinx.serialization.builtins.serializer

const val XCODE_DIR_PROPERTY_KEY = "xcode.dir"

const val XCODE_DIR_ENV = "DEVELOPER_DIR"

val xcodeRuntimeKind = ToolchainKind("Xcode Installation")

val SerializableOpenMap<ToolchainPropertiesDomain>.xcodeVersion: String?
  get() = get(versionKey)

val SerializableOpenMap<ToolchainPropertiesDomain>.xcodeBuildVersion: String?
  get() = get(buildVersionKey)

/**
 * A map with no supported entry counts as supported, so only an explicit false marks an install as
 * unsupported.
 */
fun SerializableOpenMap<ToolchainPropertiesDomain>.isSupported(): Boolean =
  this[supportedKey] ?: true

/**
 * A null argument returns the receiver unchanged rather than clearing an earlier value, and the
 * other two builders behave the same way.
 */
fun SerializableOpenMap<ToolchainPropertiesDomain>.withXcodeVersion(version: String?) =
  version?.let { assoc(versionKey, version) } ?: this

fun SerializableOpenMap<ToolchainPropertiesDomain>.withXcodeBuildVersion(buildVersion: String?) =
  buildVersion?.let { assoc(buildVersionKey, buildVersion) } ?: this

fun SerializableOpenMap<ToolchainPropertiesDomain>.withXcodeIsSupported(supported: Boolean?) =
  supported?.let { assoc(supportedKey, supported) } ?: this

private val versionKey: SerializableKey<String, ToolchainPropertiesDomain> = SerializableKey<String, ToolchainPropertiesDomain>("xcode.version", String.serializer())
private val buildVersionKey: SerializableKey<String, ToolchainPropertiesDomain> = SerializableKey<String, ToolchainPropertiesDomain>("xcode.buildversion", String.serializer())
private val supportedKey: SerializableKey<Boolean, ToolchainPropertiesDomain> = SerializableKey<Boolean, ToolchainPropertiesDomain>("xcode.supported", Boolean.serializer())

// An ".app" bundle path points at the bundle; the developer directory lies inside it.
fun normalizeXcodePath(path: ProtocolPath) =
  when {
    path.name.endsWith(".app") -> path.child("Contents", "Developer")
    else -> path
  }
