/*
 * Handles one answered form field: an optional type taken from the form request's field Type, an
 * optional string value and an optional list of File entries. Unlike the sibling adapters,
 * fromJson has no required keys and no null checks. So {} decodes to a ResponseField with all
 * three properties null, and a field may carry a value, files, both or neither. Unknown keys are
 * skipped. toJson always writes the three names in order and passes null properties to the field
 * adapters as they are.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.Field.Type
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormResponse.File
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormResponse.ResponseField
import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.MoshiAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WsEventDto_DeliverMessage_Payload_FormResponse_ResponseFieldJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseField>() {

    /**
     * selectName returns 0 for type, 1 for value and 2 for files, which are the indices the when
     * branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "files")

    /**
     * Reuses the Type of form request fields, so the response is read with the request's field
     * types; how an unrecognised type string is treated is decided inside typeAdapter, not in this
     * class.
     */
    private val typeAdapter: JsonAdapter<Type?> =
            JsonAdapters.adapterFor(moshi, Type::class.java, "type",
                    "moshi.adapter(WsEventDto\u2026      emptySet(), \"type\")")

    private val valueAdapter: JsonAdapter<String?> =
            JsonAdapters.adapterFor(moshi, String::class.java, "value",
                    "moshi.adapter(String::cl\u2026     emptySet(), \"value\")")

    /**
     * The parameterized List<File> type lets Moshi decode a JSON array element by element with its
     * File adapter; an empty array gives an empty list, not null.
     */
    private val filesAdapter: JsonAdapter<List<File>?> =
            MoshiAdapters.createAdapter<List<File>?>(moshi,
                    Types.newParameterizedType(List::class.java, File::class.java),
                    "files", "moshi.adapter(Types.newP\u2026va), emptySet(), \"files\")")

    override fun toString(): String =
            StringBuilderUtils.appendWithSeparator(StringBuilder(82), "GeneratedJsonAdapter(",
                    "WsEventDto.DeliverMessage.Payload.FormResponse.ResponseField", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): ResponseField {
        var type: Type? = null
        var value_: String? = null
        var files: List<File>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader)
                1 -> value_ = valueAdapter.fromJson(reader)
                // A repeated files key replaces the earlier list rather than adding to it.
                2 -> files = filesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no missingProperty checks: every property is nullable, so an absent key simply
        // stays null.
        return ResponseField(
                type = type,
                value = value_,
                files = files)
    }

    override fun toJson(writer: JsonWriter, value: ResponseField?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.name("files")
        filesAdapter.toJson(writer, value.files)
        writer.endObject()
    }
}
