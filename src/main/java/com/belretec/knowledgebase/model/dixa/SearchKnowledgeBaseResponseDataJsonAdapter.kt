/*
 * Converts SearchKnowledgeBaseResponseData to and from JSON with Moshi and hands the nested
 * knowledgeBase object to its own adapter. fromJson reads only the knowledgeBase key, skips every
 * other key, and throws if that key is null or absent. toJson writes that one key back.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SearchKnowledgeBaseResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchKnowledgeBaseResponseData>() {
    /**
     * There is only one key, so selectName returns 0 for knowledgeBase and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("knowledgeBase")

    private val knowledgeBaseWithSearchArticlesAdapter:
            JsonAdapter<KnowledgeBaseWithSearchArticles> =
            JsonAdapters.adapterFor(moshi, KnowledgeBaseWithSearchArticles::class.java,
            "knowledgeBase", "moshi.adapter(KnowledgeB…tySet(), \"knowledgeBase\")")

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
            StringBuilder(53), "GeneratedJsonAdapter(",
            "SearchKnowledgeBaseResponseData", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): SearchKnowledgeBaseResponseData {
        var knowledgeBase: KnowledgeBaseWithSearchArticles? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here and an absent key is caught after endObject, so both
                // end in an exception rather than a null property.
                0 -> knowledgeBase = knowledgeBaseWithSearchArticlesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("knowledgeBase", "knowledgeBase", reader)

            }
        }
        reader.endObject()
        val localknowledgeBase = knowledgeBase ?: throw Util.missingProperty("knowledgeBase",
                "knowledgeBase", reader)
        return SearchKnowledgeBaseResponseData(
            localknowledgeBase
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchKnowledgeBaseResponseData?) {
        // Writing a null value throws; the adapter must be wrapped in nullSafe() to allow one.
        value_ ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("knowledgeBase")
        knowledgeBaseWithSearchArticlesAdapter.toJson(writer, value_.knowledgeBase)
        writer.endObject()
    }
}
