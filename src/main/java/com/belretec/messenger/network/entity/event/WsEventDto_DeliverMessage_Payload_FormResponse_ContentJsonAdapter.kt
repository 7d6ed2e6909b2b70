/*
 * Reads and writes the content object of a form response: a string id, a reply_to_message_id
 * string, a fields map from key to ResponseField, and an optional integer formVersion. fromJson
 * gathers the four keys in any order into locals and skips unknown names. It then checks that id,
 * reply_to_message_id and fields were all present before it builds Content. toJson writes the keys
 * back in the order of options, and each map value is decoded and encoded by the adapter Moshi
 * supplies for ResponseField, reached through fieldsAdapter.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormResponse.Content
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormResponse.ResponseField
import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.MoshiAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_FormResponse_ContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Content>() {

    /**
     * formVersion is matched in camel case, while the other keys use snake case; the JSON must use
     * exactly this spelling, or the value is skipped as an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reply_to_message_id", "fields",
            "formVersion")

    /**
     * Shared by id and reply_to_message_id.
     */
    private val idAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java, "id",
            "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")")

    /**
     * Built from a parameterized MutableMap<String, ResponseField> type, so Moshi supplies a map
     * adapter whose values go through the ResponseField adapter; the JSON object's keys become the
     * map keys.
     */
    private val fieldsAdapter: JsonAdapter<Map<String, ResponseField>> =
            MoshiAdapters.createAdapter<Map<String, ResponseField>>(moshi,
                    Types.newParameterizedType(MutableMap::class.java, String::class.java, ResponseField::class.java),
                    "fields", "moshi.adapter(Types.newP\u2026ptySet(),\n      \"fields\")")

    /**
     * Int::class.javaObjectType requests the boxed Integer type rather than primitive int, which
     * matches the nullable Int? property.
     */
    private val formVersionAdapter: JsonAdapter<Int?> = JsonAdapters.adapterFor(moshi, Int::class.javaObjectType,
            "formVersion", "moshi.adapter(Int::class\u2026mptySet(), \"formVersion\")")

    override fun toString(): String =
            StringBuilderUtils.appendWithSeparator(StringBuilder(76), "GeneratedJsonAdapter(",
                    "WsEventDto.DeliverMessage.Payload.FormResponse.Content", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): Content {
        var id: String? = null
        var replyToMessageId: String? = null
        var fields: Map<String, ResponseField>? = null
        var formVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> replyToMessageId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyToMessageId",
                        "reply_to_message_id", reader)
                // An empty object {} gives an empty map and is accepted; only null or an absent
                // key is rejected.
                2 -> fields = fieldsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields", "fields", reader)
                // No null check: a missing or null formVersion gives a Content whose formVersion
                // is null.
                3 -> formVersion = formVersionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked only after endObject, so a missing one is reported after
        // the whole object has been read; for example {"id":"a","fields":{}} fails on
        // reply_to_message_id.
        return Content(id = id ?: throw Util.missingProperty("id", "id", reader),
                replyToMessageId = replyToMessageId ?: throw Util.missingProperty("replyToMessageId",
                        "reply_to_message_id", reader),
                fields = fields ?: throw Util.missingProperty("fields", "fields", reader),
                formVersion = formVersion)
    }

    override fun toJson(writer: JsonWriter, value: Content?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("reply_to_message_id")
        idAdapter.toJson(writer, value.replyToMessageId)
        writer.name("fields")
        fieldsAdapter.toJson(writer, value.fields)
        writer.name("formVersion")
        formVersionAdapter.toJson(writer, value.formVersion)
        writer.endObject()
    }
}
