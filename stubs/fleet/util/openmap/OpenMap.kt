// Stand-in for the editor's platform package fleet.util.openmap: a typed map of the values of domain D,
// each kept encoded through its key's serializer, so that the map itself serializes.
package fleet.util.openmap

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class SerializableKey<V, D>(val name: String, val serializer: KSerializer<V>)

@Serializable
data class SerializableOpenMap<D>(val encoded: Map<String, String> = emptyMap()) {
  operator fun <V> get(key: SerializableKey<V, D>): V? =
    encoded[key.name]?.let { Json.decodeFromString(key.serializer, it) }

  fun <V> assoc(key: SerializableKey<V, D>, value: V): SerializableOpenMap<D> =
    SerializableOpenMap(encoded + (key.name to Json.encodeToString(key.serializer, value)))
}
