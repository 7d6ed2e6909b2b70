/*
 * Converts a KbArticleAllOf to and from a JSON object with the keys content, publishedAt, tags and
 * availableAt. Each value is handled by an adapter taken from the Moshi instance when this adapter
 * is built, so nested types follow whatever adapters that instance supplies. fromJson accepts the
 * keys in any order, skips unknown ones, and builds the object only after all four have been read
 * with non-null values. toJson writes the four keys in a fixed order and refuses a null value.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class KbArticleAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<KbArticleAllOf>() {

    /**
     * Positions 0 to 3 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("content", "publishedAt", "tags", "availableAt")

    private val kbArticleContentAdapter: JsonAdapter<KbArticleContent> =
            moshi.adapter(KbArticleContent::class.java, emptySet(), "content")

    /**
     * publishedAt is read and written through this adapter as a JSON number.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "publishedAt")

    /**
     * Types.newParameterizedType builds the full List<Tag> type, so Moshi returns a list adapter
     * whose elements go through its Tag adapter.
     */
    private val listOfTagAdapter: JsonAdapter<List<Tag>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
                    "tags")

    private val availableAtPayloadAdapter: JsonAdapter<AvailableAtPayload> =
            moshi.adapter(AvailableAtPayload::class.java, emptySet(), "availableAt")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("KbArticleAllOf")
        append(')')
    }

    override fun fromJson(reader: JsonReader): KbArticleAllOf {
        var content: KbArticleContent? = null
        // A nullable Long lets a missing key be told apart from a real value of 0.
        var publishedAt: Long? = null
        var tags: List<Tag>? = null
        var availableAt: AvailableAtPayload? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = kbArticleContentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                1 -> publishedAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publishedAt", "publishedAt", reader)
                // An explicit null for any of the four keys throws unexpectedNull immediately,
                // before the object is finished.
                2 -> tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                3 -> availableAt = availableAtPayloadAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableAt", "availableAt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty, checked in the order content,
        // publishedAt, tags, availableAt, so the first absent one is the one reported.
        return KbArticleAllOf(
                content = content ?: throw Util.missingProperty("content", "content", reader),
                publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "publishedAt", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                availableAt = availableAt ?: throw Util.missingProperty("availableAt", "availableAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: KbArticleAllOf?) {
        // Nullable values have to be written through nullSafe(), which handles null before this
        // method is called.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        kbArticleContentAdapter.toJson(writer, value.content)
        writer.name("publishedAt")
        longAdapter.toJson(writer, value.publishedAt)
        writer.name("tags")
        listOfTagAdapter.toJson(writer, value.tags)
        writer.name("availableAt")
        availableAtPayloadAdapter.toJson(writer, value.availableAt)
        writer.endObject()
    }
}
