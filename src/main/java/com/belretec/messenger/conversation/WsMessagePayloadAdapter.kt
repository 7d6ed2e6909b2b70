/*
 * Builds, on first access, a Moshi factory that reads and writes DeliverMessage payloads as one
 * polymorphic type. Because of the lazy delegate, the builder chain runs once and every caller
 * shares the same factory. Each subtype is registered under its own label. Every request label
 * except survey-request has a response counterpart, and the chat-menu response is labelled
 * chat-menu-option-chosen rather than ending in -response.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

// Payloads are told apart by their "type" field; unknown types go to the fallback adapter.
val wsMessagePayloadAdapter: JsonAdapter.Factory by lazy {
    // The factory only serves requests for exactly Payload, not for a subtype asked for directly.
    // Moshi rejects a repeated label or class here, so each new subtype needs a fresh label.
    PolymorphicJsonAdapterFactory.of(WsEventDto.DeliverMessage.Payload::class.java, "type")
        .withSubtype(WsEventDto.DeliverMessage.Payload.Attachment::class.java, "attachment")
        .withSubtype(WsEventDto.DeliverMessage.Payload.Text::class.java, "text")
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest::class.java,
            "csat-request",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.CustomerSatisfactionResponse::class.java,
            "csat-response",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.SurveyRequest::class.java,
            "survey-request",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.ContactFormRequest::class.java,
            "contact-form-request",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.ContactFormResponse::class.java,
            "contact-form-response",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.ChatMenuRequest::class.java,
            "chat-menu-request",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.ChatMenuResponse::class.java,
            "chat-menu-option-chosen",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.ChatInputRequest::class.java,
            "chat-input-request",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.ChatInputResponse::class.java,
            "chat-input-response",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.FormRequest::class.java,
            "form-request",
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.FormResponse::class.java,
            "form-response",
        )
        .withFallbackJsonAdapter(LabelJsonAdapter("type"))
}
