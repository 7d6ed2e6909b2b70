/*
 * Models the widget modes the settings layer can carry: a default mode with no data, and a form
 * mode holding organization and endpoint ids. Each mode exposes its wire type string and can
 * flatten itself into a string map, with that type under the type key.
 */
package com.belretec.messenger.network.entity.settings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class WidgetMode(val type: Type) {

    companion object;

    abstract fun asMap(): Map<String, String>

    object DefaultWidgetMode : WidgetMode(Type.DEFAULT_WIDGET_MODE) {
        override fun asMap(): Map<String, String> = mapOf("type" to type.value)
    }

    @JsonClass(generateAdapter = true)
    data class FormWithoutConversation(
        val friendlyOrganizationId: String,
        val friendlyEndpointId: String
    ) : WidgetMode(Type.FORM_WITHOUT_CONVERSATION_WIDGET_MODE) {
        override fun asMap(): Map<String, String> = mapOf(
            "type" to type.value,
            "friendlyOrganizationId" to friendlyOrganizationId,
            "friendlyEndpointId" to friendlyEndpointId
        )
    }

    /**
     * Each constant's value equals its Json name, so asMap and Moshi produce the same string for a
     * mode.
     */
    @JsonClass(generateAdapter = false)
    enum class Type(val value: String) {
        @Json(name = "default-widget-mode")
        DEFAULT_WIDGET_MODE("default-widget-mode"),

        @Json(name = "form-without-conversation-widget-mode")
        FORM_WITHOUT_CONVERSATION_WIDGET_MODE("form-without-conversation-widget-mode");

        companion object
    }
}
