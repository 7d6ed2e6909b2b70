/*
 * Converts a file-size validation rule, made of an error message paired with a numeric limit, to
 * and from JSON. fromJson reads both required members in any order, ignores unknown ones and
 * checks after endObject that neither is missing. toJson writes errorMessage and then limit.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MaxSingleFileSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class
WsEventDto_DeliverMessage_Payload_FormRequest_Validation_MaxSingleFileSizeJsonAdapter(moshi:
        Moshi) : JsonAdapter<MaxSingleFileSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errorMessage", "limit")

    private val errorMessageAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")

    // The limit goes through Moshi's Long adapter, so a fractional number such as 1.5 is rejected
    // rather than truncated; no range or sign check is made here, so a limit of 0 or a negative
    // limit is accepted.
    private val limitAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "limit")

    // Capacity 96 matches the built string: 21 characters for the prefix, 74 for the type name and
    // 1 for the closing parenthesis.
    override fun toString(): String = buildString(96) {
            append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MaxSingleFileSize").append(')')
                }

    override fun fromJson(reader: JsonReader): MaxSingleFileSize {
        var errorMessage: String? = null
        var limit: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    errorMessage = errorMessageAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("errorMessage", "errorMessage", reader)
                // The local limit is a nullable Long so that null can mean the name has not been
                // seen yet; an explicit JSON null is rejected here, so after the loop null can
                // only mean the member was missing.
                1 ->
                    limit = limitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                            "limit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MaxSingleFileSize(
            errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage",
                    "errorMessage", reader),
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MaxSingleFileSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("limit")
        limitAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
