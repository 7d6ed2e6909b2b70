/*
 * Converts FindArticlesPost to and from a JSON object. It uses Moshi's String adapter for the
 * three required text fields and nested adapters for the optional paging and filters objects.
 * Reading collects each field into a local and records in a bit mask which of the two defaulted
 * fields appeared. It then builds the object through the normal constructor, or through a Kotlin
 * defaults constructor found by reflection and cached. Writing emits all five keys in a fixed
 * order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindArticlesPostJsonAdapter(moshi: Moshi): JsonAdapter<FindArticlesPost>() {

    /**
     * The order of names here fixes the indexes that selectName returns to the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languageId", "pageUrl", "text", "paging", "filters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "languageId")

    private val nullableFindArticlesPostPagingAdapter: JsonAdapter<FindArticlesPostPaging?> = moshi.adapter(FindArticlesPostPaging::class.java, emptySet(), "paging")

    private val nullableFindArticlesPostFiltersAdapter: JsonAdapter<FindArticlesPostFilters?> = moshi.adapter(FindArticlesPostFilters::class.java, emptySet(), "filters")

    /**
     * Caches the reflective defaults constructor after the first lookup; volatile so other threads
     * see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<FindArticlesPost>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FindArticlesPost").append(')')
    }

    override fun fromJson(reader: JsonReader): FindArticlesPost {
        var languageId: String? = null
        var pageUrl: String? = null
        var text: String? = null
        var paging: FindArticlesPostPaging? = null
        var filters: FindArticlesPostFilters? = null
        // All bits start set, and a set bit at a parameter's index tells the defaults constructor
        // to use that parameter's default, so bits 3 and 4 are cleared once paging or filters is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required string throws here, while a missing key is
                // only caught after the loop; a repeated key keeps its last value.
                0 -> languageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageId", "languageId", reader)
                1 -> pageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageUrl", "pageUrl", reader)
                2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                3 -> {
                    paging = nullableFindArticlesPostPagingAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default instead of using it.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    filters = nullableFindArticlesPostFiltersAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when both defaulted fields were present: -1 with 0x8 and 0x10 cleared gives
        // 0xffffffe7.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FindArticlesPost(
                languageId ?: throw Util.missingProperty("languageId", "languageId", reader),
                pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
                text ?: throw Util.missingProperty("text", "text", reader),
                paging,
                filters
            )
        }
        // The signature is the five declared parameters followed by the int mask and the marker
        // type, in that order.
        val localConstructor: Constructor<FindArticlesPost> = constructorRef ?:
        FindArticlesPost::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, FindArticlesPostPaging::class.java, FindArticlesPostFilters::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // Call the synthetic defaults constructor; the trailing null fills the DefaultConstructorMarker.
        return localConstructor.newInstance(languageId ?: throw Util.missingProperty("languageId", "languageId", reader), pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader), text ?: throw Util.missingProperty("text", "text", reader), paging, filters, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FindArticlesPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languageId")
        stringAdapter.toJson(writer, value_.languageId)
        writer.name("pageUrl")
        stringAdapter.toJson(writer, value_.pageUrl)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("paging")
        nullableFindArticlesPostPagingAdapter.toJson(writer, value_.paging)
        writer.name("filters")
        nullableFindArticlesPostFiltersAdapter.toJson(writer, value_.filters)
        writer.endObject()
    }
}
