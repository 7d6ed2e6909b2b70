/*
 * Converts ArticleRatePost to and from a JSON object with "reaction" and "pageUrl" keys. fromJson
 * reads the object once, matches known keys by their index in options and skips the rest. It then
 * builds the value with the plain constructor when pageUrl was seen. Otherwise it uses a
 * constructor that applies defaults; that constructor is found by reflection and cached in
 * constructorRef. toJson writes both keys in a fixed order through the same two delegate adapters
 * that fromJson reads with.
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

internal class ArticleRatePostJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleRatePost>() {
    /**
     * Key order matters: selectName returns 0 for "reaction" and 1 for "pageUrl", matching the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "reaction",
            "pageUrl"
        )

    private val reactionAdapter: JsonAdapter<ArticleRatePost.Reaction> =
        JsonAdapters.adapterFor(
            moshi,
            ArticleRatePost.Reaction::class.java,
            "reaction",
            "moshi.adapter(ArticleRat\u2026, emptySet(), \"reaction\")"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        JsonAdapters.adapterFor(
            moshi,
            String::class.java,
            "pageUrl",
            "moshi.adapter(String::cl\u2026   emptySet(), \"pageUrl\")"
        )

    /**
     * The defaults constructor is looked up on first need and then reused. Concurrent first calls
     * may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleRatePost>? = null

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
        StringBuilder(37), "GeneratedJsonAdapter(", "ArticleRatePost", ')', "toString(...)"
    )

    override fun fromJson(reader: JsonReader): ArticleRatePost {
        var reaction: ArticleRatePost.Reaction? = null
        var pageUrl: String? = null
        // Each bit cleared marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A reaction that is present but null fails here. One that is absent fails
                    // after the loop with missingProperty. A repeated key keeps its last value.
                    reaction = reactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reaction", "reaction", reader
                    )
                }
                1 -> {
                    pageUrl = nullableStringAdapter.fromJson(reader)
                    // Bit 1 is cleared even when the value is JSON null, so an explicit null is
                    // passed on instead of the default.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is -3: pageUrl was seen, so no default is needed and the regular
        // constructor is called.
        if (mask0 == -3) {
            return ArticleRatePost(
                reaction = reaction ?: throw Util.missingProperty("reaction", "reaction", reader),
                pageUrl = pageUrl
            )
        } else {
            // The defaults constructor takes the parameters, an int mask and a marker. A set bit
            // in mask0 tells it to use the default for that parameter; for example, mask0 stays -1
            // when pageUrl is absent.
            val localConstructor: Constructor<ArticleRatePost> = constructorRef ?:
            ArticleRatePost::class.java.getDeclaredConstructor(ArticleRatePost.Reaction::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // reaction has no mask bit, so it is required on this path too.
            return localConstructor.newInstance(
                reaction ?: throw Util.missingProperty("reaction", "reaction", reader),
                pageUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleRatePost?) {
        // A null value throws instead of writing JSON null; callers who need null output must wrap
        // this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reaction")
        reactionAdapter.toJson(writer, value_.reaction)
        writer.name("pageUrl")
        nullableStringAdapter.toJson(writer, value_.pageUrl)
        writer.endObject()
    }
}
