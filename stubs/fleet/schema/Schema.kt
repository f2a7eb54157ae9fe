// Stand-in for the editor's platform package fleet.schema.protocol: the kind of data a field holds,
// readable from the field's serial descriptor.
package fleet.schema.protocol

import kotlinx.serialization.SerialInfo
import kotlin.reflect.KClass

interface SchemaDataKind

object Schema {
  @SerialInfo
  @Target(AnnotationTarget.PROPERTY)
  annotation class DataKind(val kind: KClass<out SchemaDataKind>)
}
