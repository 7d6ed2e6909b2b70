/*
 * Converts ArticleCommentPost to and from JSON with Moshi. fromJson walks the object once, storing
 * each known key in a local and skipping unknown ones. It records in mask0 whether email, the only
 * defaulted parameter, appeared. It then calls the plain constructor if email was seen, and
 * otherwise a reflective default constructor cached in constructorRef. toJson always emits the
 * four names in declaration order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ArticleCommentPostJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCommentPost>() {
    /**
     * selectName maps these keys to indices 0 to 3 in this order; unmatched keys yield -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "articleTitle",
            "pageUrl",
            "text",
            "email"
        )
    /**
     * Shared by articleTitle, pageUrl and text, which are all non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "articleTitle")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Cached after its first lookup so reads that omit email do not repeat the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleCommentPost>? =
        null

    /**
     * 40 is the exact result length: 21 for the prefix, 18 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("ArticleCommentPost")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleCommentPost {
        var articleTitle: String? = null
        var pageUrl: String? = null
        var text: String? = null
        var email: String? = null

        // Bit i set means parameter i takes its default; only bit 3, for email, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        // A JSON null for a required field throws unexpectedNull here; an absent
                        // key is caught after the loop by missingProperty.
                        articleTitle = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("articleTitle", "articleTitle", reader)
                    }
                1 ->
                    {
                        pageUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pageUrl", "pageUrl", reader)
                    }
                2 ->
                    {
                        text = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("text", "text", reader)
                    }
                3 ->
                    {
                        email = nullableStringAdapter.fromJson(reader)
                        // 1 shl 3 is 8, so the mask becomes -1 and -9, which is -9.
                        mask0 = mask0 and (1 shl 3).inv()
                    }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff7 is -9, all bits but bit 3: email was present, so no default is needed. For
        // example, a body with all four keys lands here.
        if (mask0 == 0xfffffff7.toInt()) {
            return ArticleCommentPost(
                articleTitle = articleTitle ?: throw Util.missingProperty("articleTitle", "articleTitle", reader),
                pageUrl = pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                email = email,
            )
        }

        // Parameter types mirror the four properties, followed by the int mask and the marker
        // type.
        val localConstructor: Constructor<ArticleCommentPost> = this.constructorRef
            ?: ArticleCommentPost::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Reached with mask -1, so the constructor supplies email's default of null; the trailing
        // null fills the marker slot.
        return localConstructor.newInstance(
            articleTitle ?: throw Util.missingProperty("articleTitle", "articleTitle", reader),
            pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
            text ?: throw Util.missingProperty("text", "text", reader),
            email,
            mask0,
            null
        )
    }

    /**
     * A null value is refused rather than written as JSON null; callers must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleCommentPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleTitle")
        stringAdapter.toJson(writer, value_.articleTitle)
        writer.name("pageUrl")
        stringAdapter.toJson(writer, value_.pageUrl)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
