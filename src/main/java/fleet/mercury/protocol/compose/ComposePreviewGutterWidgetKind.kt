/*
 * Defines the compile-time kind string "compose-preview" for the preview gutter widget.
 */
package fleet.mercury.protocol.compose

const val COMPOSE_PREVIEW_GUTTER_WIDGET_KIND: String = "compose-preview"
