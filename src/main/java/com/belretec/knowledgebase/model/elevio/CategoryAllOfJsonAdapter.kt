/*
 * Converts CategoryAllOf to and from JSON objects with Moshi. fromJson matches each name against
 * options, reads the matching value and skips unknown names. It then uses mask0 to pick between
 * the plain constructor and a cached reflective one that applies Kotlin's default. toJson writes
 * slug, then featuredImageUrl.
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryAllOf>() {

    /**
     * selectName returns the index in this list: 0 for slug, 1 for featuredImageUrl, and -1 for
     * any other name.
     */
    private val options = JsonReader.Options.of("slug", "featuredImageUrl")
    private val stringAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java, "slug",
        "moshi.adapter(String::cl…emptySet(),\n      \"slug\")")
    private val nullableStringAdapter: JsonAdapter<String?> = JsonAdapters.adapterFor(moshi, String::class.java, "featuredImageUrl",
        "moshi.adapter(String::cl…et(), \"featuredImageUrl\")")

    /**
     * Looked up on the first object that lacks featuredImageUrl, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<CategoryAllOf>? = null

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(35), "GeneratedJsonAdapter(", "CategoryAllOf", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): CategoryAllOf {
        var slug: String? = null
        var featuredImageUrl: String? = null
        // A set bit means the defaulted parameter was not supplied, so starting from -1 means the
        // default applies unless the bit is cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) {
                        // An explicit JSON null fails here, while an absent slug fails only after
                        // endObject, through missingProperty.
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                }
                1 -> {
                    featuredImageUrl = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 (the second parameter) even when the value read is null, so an
                    // explicit null is kept rather than defaulted.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"slug":"a","featuredImageUrl":null} leaves mask0 at -3, so no default is
        // needed.
        if (mask0 == 0xfffffffd.toInt()) {
            return CategoryAllOf(
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                featuredImageUrl = featuredImageUrl
            )
        }
        // For example, {"slug":"a"} leaves mask0 at -1, so this constructor lets Kotlin apply
        // featuredImageUrl's default; the trailing null fills the marker argument.
        return (constructorRef ?: CategoryAllOf::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }).newInstance(
            slug ?: throw Util.missingProperty("slug", "slug", reader),
            featuredImageUrl,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryAllOf?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("featuredImageUrl")
        nullableStringAdapter.toJson(writer, value.featuredImageUrl)
        writer.endObject()
    }
}
