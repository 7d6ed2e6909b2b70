/*
 * Builds a Moshi factory on first use that reads WidgetMode by its "type" field. The
 * form-without-conversation label maps to its subtype, and any unrecognized label decodes to the
 * default mode.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

val widgetModeAdapter: JsonAdapter.Factory by lazy {
    PolymorphicJsonAdapterFactory.of(WidgetMode::class.java, "type")
        .withSubtype(
            WidgetMode.FormWithoutConversation::class.java,
            "form-without-conversation-widget-mode"
        )
        .withDefaultValue(WidgetMode.DefaultWidgetMode)
}
