/*
 * Builds the JSON Moshi instance from an RFC 3339 adapter for Date, eleven adapter factories
 * looked up in the scope by string qualifier, a Uri adapter and Kotlin reflection as the final
 * fallback. Every invocation builds and returns a new Moshi.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.adapter.UriAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Date


/**
 * Container definition that builds the Moshi instance from adapter factories registered under string
 * qualifiers.
 */
internal object MoshiProvider : (Scope, ParametersHolder) -> Moshi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi {
        // Moshi asks adapters in the order they were added and uses the first one that handles a
        // type. The scoped factories therefore win over UriAdapter and reflection for any type
        // both could handle. KotlinJsonAdapterFactory goes last because it would claim any Kotlin
        // class ahead of the custom factories.
        return Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("adapter_ws_event")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("adapter_ws_message_payload")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("adapter_ws_message_sender")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("adapter_form_field")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("adapter_form_validation")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("adapter_widget_mode")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("field_adapter")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("form_field_validation_adapter")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("form_response_error_adapter")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("failed_validation_adapter")))
            .add(scope.get<com.squareup.moshi.JsonAdapter.Factory>(qualifier = StringQualifier("adapter_chat_item")))
            .add(UriAdapter)
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
