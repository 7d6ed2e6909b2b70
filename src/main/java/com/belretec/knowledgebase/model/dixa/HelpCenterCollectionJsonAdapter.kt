/*
 * Converts HelpCenterCollection to and from a JSON object with keys "id" and "title", both read
 * and written through one String adapter taken from Moshi at construction. fromJson collects both
 * fields in any order and skips unknown keys. It constructs the object only after endObject, so a
 * missing key is reported only once the whole object has been read.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * ADAPTER: JsonAdapter<HelpCenterCollection>
 */
class HelpCenterCollectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelpCenterCollection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): HelpCenterCollection {
        var idField: String? = null
        var titleField: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, whereas an absent key leaves the field null
                // and fails below; a repeated key overwrites the earlier value.
                0 -> idField = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
                    "id", reader)
                1 -> titleField = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                    "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HelpCenterCollection(
            id = idField ?: throw missingProperty("id", "id", reader),
            title = titleField ?: throw missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HelpCenterCollection?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * Capacity 42 matches the result's length: 21 for the prefix, 20 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("HelpCenterCollection").append(')')
    }
}
