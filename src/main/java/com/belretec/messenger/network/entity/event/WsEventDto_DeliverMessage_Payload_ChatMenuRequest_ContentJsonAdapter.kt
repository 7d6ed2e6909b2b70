/*
 * Converts chat menu request content between JSON objects and Content values using Moshi. The
 * constructor asks the supplied Moshi for one child adapter per field type. fromJson reads the
 * object key by key, dispatches on the index the options table returns, and builds Content only
 * after the object closes. toJson writes all four keys in a fixed order. options and message are
 * required, while title and horizontalAlignment may be null or absent.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.ChatMenuRequest.ChatMenuOption
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.ChatMenuRequest.Content
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_ChatMenuRequest_ContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<Content>() {
    /**
     * The order of these names must match the when branches in fromJson: index 0 is title and
     * index 3 is message, so reordering a name without renumbering the branches reads values into
     * the wrong fields.
     */
    private val options: Options = Options.of("title", "horizontalAlignment", "options", "message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can be held as null instead of
     * becoming false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "horizontalAlignment")

    private val listOfChatMenuOptionAdapter:
            JsonAdapter<List<ChatMenuOption>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ChatMenuOption::class.java), emptySet(), "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")


    /**
     * The capacity 79 equals the final length: 21 characters of prefix, 57 of the type name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(79) {
        append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ChatMenuRequest.Content").append(')')
    }

    override fun fromJson(reader: JsonReader): Content {
        // Locals start null, so after the loop a null means the key never appeared; a repeated key
        // overwrites the earlier value.
        var title: String? = null
        var horizontalAlignment: Boolean? = null
        var options: List<ChatMenuOption>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> horizontalAlignment = nullableBooleanAdapter.fromJson(reader)
                // An explicit JSON null for options is rejected at once; the error names the
                // property options_ and the JSON key options.
                2 -> options = listOfChatMenuOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                    "options", reader)

                3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"options":[],"message":"Pick","extra":1} gives null title and
        // horizontalAlignment, an empty options list and message Pick, and extra is skipped;
        // leaving out message throws missingProperty instead.
        return Content(
                title = title,
                horizontalAlignment = horizontalAlignment,
                options = options ?: throw Util.missingProperty("options_", "options", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Content?) {
        // A null value is refused rather than written as JSON null; a caller that needs null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("horizontalAlignment")
        nullableBooleanAdapter.toJson(writer, value_.horizontalAlignment)
        writer.name("options")
        listOfChatMenuOptionAdapter.toJson(writer, value_.options)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
