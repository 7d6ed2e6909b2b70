/*
 * Converts Category to and from JSON objects with Moshi. fromJson reads id, title and slug through
 * one non-null string adapter and featuredImageUrl through a nullable one, and skips unknown
 * names. mask0 tracks whether featuredImageUrl appeared. If it did, the primary constructor is
 * called directly; if not, a cached reflective constructor lets Kotlin fill in the default. toJson
 * writes the four fields in declaration order.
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

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {

    /**
     * Positions 0 to 3 are the values selectName returns; -1 means the name is not in this list.
     */
    private val options = JsonReader.Options.of("id", "title", "slug", "featuredImageUrl")
    /**
     * This one adapter serves id, title and slug alike.
     */
    private val stringAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java, "id", "moshi.adapter(String::cl…, emptySet(),\n      \"id\")")
    private val nullableStringAdapter: JsonAdapter<String?> = JsonAdapters.adapterFor(moshi, String::class.java, "featuredImageUrl", "moshi.adapter(String::cl…et(), \"featuredImageUrl\")")

    @Volatile
    private var constructorRef: Constructor<Category>? = null

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(30), "GeneratedJsonAdapter(", "Category", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): Category {
        var id: String? = null
        var title: String? = null
        var slug: String? = null
        var featuredImageUrl: String? = null
        // All bits start set, meaning featuredImageUrl is not supplied; only bit 3 is ever
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // A present-but-null id is rejected immediately, whereas a missing id is
                        // reported only after the whole object is read.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                }
                3 -> {
                    featuredImageUrl = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 (0xfffffff7 is -9), the fourth constructor parameter, even when
                    // the value read is null.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object carrying all four names leaves mask0 at -9, and this branch
        // builds Category without reflection.
        if (mask0 == 0xfffffff7.toInt()) {
            return Category(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                featuredImageUrl = featuredImageUrl
            )
        }
        // Reached when featuredImageUrl was absent and mask0 is still -1: the mask tells Kotlin to
        // use the default, and the trailing null fills the marker parameter.
        return (constructorRef ?: Category::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }).newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            slug ?: throw Util.missingProperty("slug", "slug", reader),
            featuredImageUrl,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        // Null cannot be written directly; the message points callers to nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        // The name is always written here; whether a null value is emitted is up to the writer.
        writer.name("featuredImageUrl")
        nullableStringAdapter.toJson(writer, value.featuredImageUrl)
        writer.endObject()
    }
}
