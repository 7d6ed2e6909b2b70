/*
 * Reads and writes SuggestedArticleAllOfHighlights as a JSON object with two required string
 * lists, title and body. Both lists go through one list adapter built in init. fromJson skips any
 * other key and builds the object only after endObject, and toJson writes title and then body.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SuggestedArticleAllOfHighlightsJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedArticleAllOfHighlights>() {
    override fun fromJson(reader: JsonReader): SuggestedArticleAllOfHighlights {
        var title: List<String>? = null
        var body: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (title 0, body 1) or -1 for any other
            // name, so the order in Options.of must match these branches.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> body = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
                        "body", reader)
            }
        }
        reader.endObject()
        // missingProperty covers a key that never appeared, because a present JSON null already
        // failed above; a repeated key keeps its last value.
        return SuggestedArticleAllOfHighlights(title ?: throw Util.missingProperty("title", "title",
                reader), body ?: throw Util.missingProperty("body", "body", reader))
    }

    override fun toJson(writer: JsonWriter, `value`: SuggestedArticleAllOfHighlights?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this@SuggestedArticleAllOfHighlightsJsonAdapter.listOfStringAdapter.toJson(writer, value.title)
        writer.name("body")
        this@SuggestedArticleAllOfHighlightsJsonAdapter.listOfStringAdapter.toJson(writer, value.body)
        writer.endObject()
    }

    override fun toString(): String {
        // 53 is the exact length of the result: 21 characters of prefix, 31 of the class name and
        // 1 closing parenthesis.
        val sb = StringBuilder(53)
        sb.append("GeneratedJsonAdapter(").append("SuggestedArticleAllOfHighlights").append(')')
        return sb.toString()
    }

    private val listOfStringAdapter: JsonAdapter<List<String>>

    private val options: JsonReader.Options = JsonReader.Options.of("title", "body")

    init {
        listOfStringAdapter = moshi.adapter<List<String>>(
                Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(),
                "title")
    }
}
