/*
 * Stateless singleton that marks a SchemaDataKind and has no members of its own.
 */
package fleet.mercury.protocol

import fleet.schema.protocol.SchemaDataKind

object XcodeProjectName : SchemaDataKind
