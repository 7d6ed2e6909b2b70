/*
 * Converts BaseCategory to and from a JSON object with string fields "id" and "title". Names are
 * matched against a fixed option table, and both values go through one shared string adapter.
 * Reading collects each field into a nullable local and builds the object only after the closing
 * brace, so both keys must appear.
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<BaseCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of( "id", "title")
    private val stringAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java, "id", "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")")

    override fun fromJson(reader: JsonReader): BaseCategory {
        var id:String? = null
        var title:String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "id", 1 for "title" and -1 otherwise; in
            // {"id":"7","title":"Help","x":1} the "x" pair takes -1.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while a repeated key just overwrites the
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader
                )
                -1 -> {
                    // A -1 match leaves the name unread, so it must be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is reported as missing, distinct from one that was null.
        return BaseCategory(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BaseCategory?) {
        // Nullable output needs the nullSafe() wrapper around this adapter.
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

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("BaseCategory")
            append(')')
        }
    }
}
