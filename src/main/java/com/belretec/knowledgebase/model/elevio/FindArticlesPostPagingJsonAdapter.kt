/*
 * Reads and writes FindArticlesPostPaging as a JSON object with optional limit and offset numbers.
 * fromJson records in a mask which of the two keys appeared. It calls the plain constructor when
 * both did, and otherwise a cached reflective defaults constructor so that absent ones take their
 * declared defaults. toJson writes both keys.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindArticlesPostPagingJsonAdapter(moshi: Moshi): JsonAdapter<FindArticlesPostPaging>() {

    private val options: JsonReader.Options = JsonReader.Options.of("limit", "offset")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<FindArticlesPostPaging>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FindArticlesPostPaging").append(')')
    }

    override fun fromJson(reader: JsonReader): FindArticlesPostPaging {
        var limit: Int? = null
        var offset: Int? = null
        // Bit 0 tracks limit and bit 1 offset, and a set bit means use the default. For
        // {"limit":10} the mask becomes 0xfffffffe, which fails the check below, so the defaults
        // constructor fills offset with null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // JSON null is accepted here and clears the bit like any other value.
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FindArticlesPostPaging(limit, offset)
        }
        // Looked up once and reused; the boxed Integer parameter types match the nullable Int
        // properties.
        val localConstructor: Constructor<FindArticlesPostPaging> = constructorRef ?:
        FindArticlesPostPaging::class.java.getDeclaredConstructor(Integer::class.java, Integer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // Call the synthetic defaults constructor; the trailing null fills the DefaultConstructorMarker.
        return localConstructor.newInstance(limit, offset, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FindArticlesPostPaging?) {
        // Null input is rejected, so callers that need null output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }
}
