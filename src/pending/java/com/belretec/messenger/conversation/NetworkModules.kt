/*
 * Registers singletons for the networking stack: polymorphic Moshi adapter factories, one Moshi
 * instance combining them, an OkHttp client, and a Retrofit instance built on both. The API,
 * connectivity and socket objects are built from those. Each factory is registered under its own
 * name so the Moshi singleton can fetch it by that name.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val networkModule = module {
    // The "event" field picks the subtype, and any unrecognized label decodes to UnknownEvent
    // instead of failing.
    single<JsonAdapter.Factory>(qualifier = named("adapter_ws_event")) {
        PolymorphicJsonAdapterFactory
            .of(WsEvent::class.java, "event")
            .withSubtype(WsEvent.SendConfigEvent::class.java, "sendconfig")
            .withSubtype(WsEvent.ConversationEvent::class.java, "conversation")
            .withDefaultValue(WsEvent.UnknownEvent)
    }

    // With no default value here, a "type" label outside these three makes decoding throw.
    single<JsonAdapter.Factory>(qualifier = named("adapter_ws_message_payload")) {
        PolymorphicJsonAdapterFactory
            .of(WsPayload.MessagePayload::class.java, "type")
            .withSubtype(WsPayload.MessagePayload.ShowForm::class.java, "showform")
            .withSubtype(WsPayload.MessagePayload.ExternalMessage::class.java, "message")
            .withSubtype(WsPayload.MessagePayload.SystemMessage::class.java, "systemMessage")
    }

    // The "kind" field selects the sender subtype; "botOrVa" maps to Sender.Unknown.
    single<JsonAdapter.Factory>(qualifier = named("adapter_ws_message_sender")) {
        PolymorphicJsonAdapterFactory
            .of(WsMessage.Sender::class.java, "kind")
            .withSubtype(WsMessage.Sender.User::class.java, "user")
            .withSubtype(WsMessage.Sender.Unknown::class.java, "botOrVa")

    }

    // When encoding, Moshi writes the "type" label of the subtype being sent, so a subtype must be
    // registered here to serialize.
    single<JsonAdapter.Factory>(qualifier = named("outgoing_messages")) {
        PolymorphicJsonAdapterFactory
            .of(OutgoingWsMessage::class.java, "type")
            .withSubtype(OutgoingWsMessage.FormResponse::class.java, "formResponse")
            .withSubtype(OutgoingWsMessage.Query::class.java, "query")
            .withSubtype(OutgoingWsMessage.Join::class.java, "join")
    }

    // "phone" and "tel" are distinct labels with their own subtypes, and "none" decodes to
    // FormFieldDto.Unknown.
    single<JsonAdapter.Factory>(qualifier = named("adapter_form_field")) {
        PolymorphicJsonAdapterFactory
            .of(FormFieldDto::class.java, "fieldType")
            .withSubtype(FormFieldDto.Text::class.java, "text")
            .withSubtype(FormFieldDto.Textarea::class.java, "textarea")
            .withSubtype(FormFieldDto.Select::class.java, "select")
            .withSubtype(FormFieldDto.Phone::class.java, "phone")
            .withSubtype(FormFieldDto.Unknown::class.java, "none")
            .withSubtype(FormFieldDto.Tel::class.java, "tel")
    }

    // Labels are matched exactly, so a lower-case "email" would not select FormValidation.Email.
    single<JsonAdapter.Factory>(qualifier = named("adapter_form_validation")) {
        PolymorphicJsonAdapterFactory
            .of(FormValidation::class.java, "type")
            .withSubtype(FormValidation.Email::class.java, "EMAIL")
            .withSubtype(FormValidation.Name::class.java, "NAME")
            .withSubtype(FormValidation.PhoneNumber::class.java, "PHONE_NUMBER")
    }

    single<JsonAdapter.Factory>(qualifier = named("adapter_widget_mode")) {
        PolymorphicJsonAdapterFactory
            .of(WidgetModeDto::class.java, "kind")
            .withSubtype(WidgetModeDto.Chat::class.java, "chat")
            .withSubtype(WidgetModeDto.Voice::class.java, "voice")
            .withSubtype(WidgetModeDto.Unknown::class.java, "none")
    }

    // Each factory applies only to its own base type, so the order they are added in does not
    // decide which adapter handles a type.
    single {
        Moshi.Builder()
            .add(get<JsonAdapter.Factory>(named("adapter_ws_event")))
            .add(get<JsonAdapter.Factory>(named("adapter_ws_message_sender")))
            .add(get<JsonAdapter.Factory>(named("adapter_ws_message_payload")))
            .add(get<JsonAdapter.Factory>(named("outgoing_messages")))
            .add(get<JsonAdapter.Factory>(named("adapter_form_field")))
            .add(get<JsonAdapter.Factory>(named("adapter_form_validation")))
            .add(get<JsonAdapter.Factory>(named("adapter_widget_mode")))
            .build()
    }

    // Uses the library defaults, with nothing configured.
    single {
        OkHttpClient.Builder()
            .build()
    }

    // get() resolves the Moshi singleton above, so request and response bodies go through the
    // registered polymorphic adapters.
    single {
        Retrofit.Builder()
            .baseUrl(BuildConfig.SOCKET_URL)
            .client(get<OkHttpClient>())
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .build()
    }

    single<ChatApi> {
        get<Retrofit>().create(ChatApi::class.java)
    }

    single {
        ConnectivityWatcher(get())
    }

    single<WsApi> {
        WsApi()
    }

    // Bound as the SocketComponent interface, so consumers depend on that type; its five
    // constructor arguments are resolved from registered definitions.
    single<SocketComponent> {
        ConversationApiLive(get(), get(), get(), get(), get())
    }
}
