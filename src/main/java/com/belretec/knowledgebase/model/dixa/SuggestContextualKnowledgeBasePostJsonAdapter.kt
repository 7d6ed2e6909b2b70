/*
 * Reads and writes SuggestContextualKnowledgeBasePost JSON, which requires the two string keys and
 * accepts two optional integer keys. While reading, a bit mask records which optional keys
 * appeared. If both did, the public constructor is called directly. Otherwise a constructor that
 * applies declared defaults for the absent ones is looked up by reflection once and cached.
 * Writing emits all four keys in a fixed order.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SuggestContextualKnowledgeBasePostJsonAdapter(moshi: Moshi) :
    JsonAdapter<SuggestContextualKnowledgeBasePost>() {
    private val options = JsonReader.Options.of("helpCenterId", "pageUrl", "offset", "limit")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "helpCenterId")

    /**
     * One adapter serves both offset and limit, and the boxed Int type lets it return null for a
     * JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    /**
     * Filled on the first read that needs defaults so later reads skip the reflective lookup;
     * volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<SuggestContextualKnowledgeBasePost>? = null

    override fun toString(): String =
        buildString(56) {
            append("GeneratedJsonAdapter(")
                .append("SuggestContextualKnowledgeBasePost")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): SuggestContextualKnowledgeBasePost {
        var helpCenterId: String? = null
        var pageUrl: String? = null
        var offset: Int? = null
        var limit: Int? = null
        // All bits start set. Bit 2 stands for offset and bit 3 for limit, and a bit that stays
        // set means the key was not read, so its default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> helpCenterId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("helpCenterId", "helpCenterId", reader)

                1 -> pageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageUrl", "pageUrl", reader)

                2 -> {
                    // A JSON null still clears the bit, so an explicit null is kept rather than
                    // replaced by 0.
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xFFFFFFF3 only when bits 2 and 3 were both cleared. For example, with only
        // "offset" present the mask is 0xFFFFFFFB, so the else branch runs and limit becomes 20.
        if (mask0 == 0xFFFFFFF3.toInt()) {
            return SuggestContextualKnowledgeBasePost(
                helpCenterId = helpCenterId ?: throw Util.missingProperty("helpCenterId", "helpCenterId", reader),
                pageUrl = pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
                offset = offset,
                limit = limit,
            )
        } else {
            // The looked-up constructor takes the four values, the mask as a primitive int, and a
            // marker argument. Mask bits that are still set make the matching parameters take
            // their declared defaults.
            val localConstructor =
                this.constructorRef
                    ?: SuggestContextualKnowledgeBasePost::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            // The required strings are checked before the call, so a missing one throws instead of
            // reaching the constructor. The marker argument is passed as null.
            return localConstructor.newInstance(
                helpCenterId ?: throw Util.missingProperty("helpCenterId", "helpCenterId", reader),
                pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
                offset,
                limit,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SuggestContextualKnowledgeBasePost?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Offset and limit are written even when they hold their default values.
        writer.beginObject()
        writer.name("helpCenterId")
        stringAdapter.toJson(writer, value.helpCenterId)
        writer.name("pageUrl")
        stringAdapter.toJson(writer, value.pageUrl)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
