package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Moshi picks the concrete form field class from the JSON "type" label; a label with no registered
 * subtype fails to parse, since no default is set.
 */
val formFieldAdapter: JsonAdapter.Factory by lazy {
    val formFieldAdapterFactory =
        PolymorphicJsonAdapterFactory.of(
            WsEventDto.DeliverMessage.Payload.FormRequest.Field::class.java,
            "type"
        )
    // Each label must be unique across subtypes, so adding a field kind means adding a Type value
    // and registering it here.
    formFieldAdapterFactory
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextField::class.java,
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.Type.TEXT_FIELD.value
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextArea::class.java,
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.Type.TEXT_AREA.value
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.Email::class.java,
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.Type.EMAIL.value
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.Select::class.java,
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.Type.SELECT.value
        )
        .withSubtype(
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.Files::class.java,
            WsEventDto.DeliverMessage.Payload.FormRequest.Field.Type.FILES.value
        )
}
