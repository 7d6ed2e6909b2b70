/*
 * Converts ArticleCommentPostAllOf to and from JSON with Moshi. fromJson matches each key against
 * options and stores its value in a local. It tracks in mask0 whether the defaulted email
 * parameter appeared, then builds the object through the plain constructor or through a cached
 * reflective one that applies the default. toJson writes both properties in a fixed order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ArticleCommentPostAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCommentPostAllOf>() {
    /**
     * selectName returns the index of a key in this list, 0 for text and 1 for email, or -1 for
     * any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("text", "email")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Filled on the first read that lacks email, then reused so later reads skip the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleCommentPostAllOf>? =
        null

    /**
     * 45 is the exact length of the result: 21 for the prefix, 23 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("ArticleCommentPostAllOf")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleCommentPostAllOf {
        var text: String? = null
        var email: String? = null

        // A set bit means that constructor parameter should take its default; all bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        // An explicit JSON null for text fails here, while a missing key fails
                        // after the loop; a repeated key keeps its last value.
                        text = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("text", "text", reader)
                    }
                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 whenever the key is present, even when its value is null.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is 0xfffffffd, meaning email was present, so no default is needed
        // and the ordinary constructor is used.
        if (mask0 == 0xfffffffd.toInt()) {
            return ArticleCommentPostAllOf(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                email = email,
            )
        }
        // Without email, the default-applying constructor is used; it takes the two strings, the
        // mask and a marker argument, passed as null.
        val localConstructor: Constructor<ArticleCommentPostAllOf> = this.constructorRef
            ?: ArticleCommentPostAllOf::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            text ?: throw Util.missingProperty("text", "text", reader),
            email,
            mask0,
            null
        )
    }

    /**
     * A null value is refused rather than written; email goes through the nullable adapter, so a
     * null email is handed to the writer as is.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleCommentPostAllOf?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
