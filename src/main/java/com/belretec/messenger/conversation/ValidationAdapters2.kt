/*
 * Supplies a Moshi adapter factory that decodes form validation rules polymorphically. The JSON
 * "type" field selects which Validation subclass to build. Six subtypes are registered, each keyed
 * by its Type enum's string value, so the labels sent and these keys must agree.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object ValidationAdapters2 {

    /**
     * Built once on first access, and it only takes effect once added to a Moshi builder. No
     * fallback is set, so an unregistered type label makes decoding throw.
     */
    val formValidationAdapter: JsonAdapter.Factory by lazy {
        PolymorphicJsonAdapterFactory.of(WsEventDto.DeliverMessage.Payload.FormRequest.Validation::class.java, "type")
            .withSubtype(WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Required::class.java, WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Type.REQUIRED.stringValue)
            .withSubtype(WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Regex::class.java, WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Type.REGEX.stringValue)
            .withSubtype(WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MaxSingleFileSize::class.java, WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Type.MAX_SINGLE_FILE_SIZE.stringValue)
            .withSubtype(WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MaxTotalFilesSize::class.java, WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Type.MAX_TOTAL_FILE_SIZE.stringValue)
            .withSubtype(WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MimeTypes::class.java, WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Type.MIME_TYPES.stringValue)
            .withSubtype(WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MaxTextSize::class.java, WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Type.MAX_TEXT_SIZE.stringValue)
    }
}
