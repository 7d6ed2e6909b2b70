/*
 * Maps AsyncResult to and from a JSON object whose only recognized member is the string status.
 * fromJson loops over the members, reads status through a String adapter obtained from the Moshi
 * instance and skips everything else. toJson writes status as the sole member.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AsyncResultJsonAdapter(moshi: Moshi) : JsonAdapter<AsyncResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")
    private val stringAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java, "status", "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")")

    override fun fromJson(reader: JsonReader): AsyncResult {
        // Remains null if status never appears, so {"status":"done","x":2} yields
        // AsyncResult("done") while {"x":2} fails at the check below.
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for status throws instead of leaving the field unset.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (status != null) {
            AsyncResult(status)
        } else {
            throw Util.missingProperty("status", "status", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: AsyncResult?) {
        if (value == null) {
            // Writing null directly is rejected; callers wanting nulls wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("status")
            stringAdapter.toJson(writer, value.status)
            writer.endObject()
        }
    }

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
        StringBuilder(33),
        "GeneratedJsonAdapter(",
        "AsyncResult",
        ')',
        "toString(...)"
    )

}
