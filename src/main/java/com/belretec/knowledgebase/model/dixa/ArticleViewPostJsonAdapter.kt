/*
 * Converts ArticleViewPost to and from a JSON object with one optional key, "pageUrl". fromJson
 * records in mask0 whether that key appeared. If it did, the plain constructor is used. If not, a
 * constructor that applies defaults is found by reflection, cached in constructorRef, and left to
 * fill in the declared default. toJson always writes the key, passing the value through the
 * nullable string adapter.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleViewPostJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleViewPost>() {
    /**
     * selectName gives 0 for "pageUrl" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        JsonAdapters.adapterFor(
            moshi,
            String::class.java,
            "pageUrl",
            "moshi.adapter(String::cl\u2026   emptySet(), \"pageUrl\")"
        )

    /**
     * Caches the defaults constructor after its first lookup so later calls skip reflection.
     * Concurrent first calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleViewPost>? = null

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
        StringBuilder(37), "GeneratedJsonAdapter(", "ArticleViewPost", ')', "toString(...)"
    )

    override fun fromJson(reader: JsonReader): ArticleViewPost {
        var pageUrl: String? = null
        // Each bit cleared marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys and their values are dropped.
                    reader.skipValue()
                }
                0 -> {
                    pageUrl = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared, so -1 and ~1 = -2. This also happens when the JSON value
                    // is null.
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means pageUrl appeared, possibly as null, and is passed through exactly as
        // read.
        if (mask0 == -2) {
            return ArticleViewPost(
                pageUrl = pageUrl
            )
        } else {
            // An absent pageUrl leaves mask0 at -1. The defaults constructor then takes a String,
            // the int mask and a marker, and uses the declared default of null.
            val localConstructor: Constructor<ArticleViewPost> = constructorRef ?:
            ArticleViewPost::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                pageUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleViewPost?) {
        // A null value throws; callers who need JSON null must wrap this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageUrl")
        nullableStringAdapter.toJson(writer, value_.pageUrl)
        writer.endObject()
    }
}
