/*
 * Converts JSON objects to and from SuggestFromContextArticlesPost with Moshi, using one adapter
 * per field type obtained once from the supplied Moshi instance. fromJson fills one local per
 * field, rejects explicit nulls in the four non-null fields, and records in a bit mask whether
 * paging appeared. With paging present it calls the primary constructor; otherwise it caches the
 * synthetic defaults constructor and calls it reflectively with the mask.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated-style Moshi adapter for [SuggestFromContextArticlesPost].
 */
class SuggestFromContextArticlesPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SuggestFromContextArticlesPost>() {
    /**
     * selectName returns the position of a matched name in this list, so the order here must match
     * the branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languageId", "pageUrl", "keywords",
        "autosuggest", "paging")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "languageId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "keywords")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "autosuggest")

    /**
     * Unlike the other field adapters, this one's result is never checked for null, so paging
     * alone may be null in JSON.
     */
    private val nullableFindArticlesPostPagingAdapter: JsonAdapter<FindArticlesPostPaging?> =
        moshi.adapter(FindArticlesPostPaging::class.java, emptySet(),
        "paging")

    /**
     * Filled lazily on the first fromJson call without paging; volatile publishes the cached
     * constructor to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SuggestFromContextArticlesPost>? = null

    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(")
            append("SuggestFromContextArticlesPost")
            append(')')
        }
    

    override fun fromJson(reader: JsonReader): SuggestFromContextArticlesPost {
        var languageId: String? = null
        var pageUrl: String? = null
        var keywords: List<String>? = null
        var autosuggest: Boolean? = null
        var paging: FindArticlesPostPaging? = null
        // Every bit starts set, and only the paging branch clears one, bit 4, so -1 and 0xffffffef
        // gives -17 once paging is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws here, while an absent
                    // field only fails later with missingProperty.
                    languageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageId",
                            "languageId", reader)
                }
                1 -> {
                    pageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageUrl",
                            "pageUrl", reader)
                }
                2 -> {
                    keywords = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords",
                            "keywords", reader)
                }
                3 -> {
                    autosuggest = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autosuggest",
                            "autosuggest", reader)
                }
                4 -> {
                    paging = nullableFindArticlesPostPagingAdapter.fromJson(reader)
                    // Cleared even when the value read is null, so an explicit null paging counts
                    // as present and bypasses the default.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Equality holds only when paging appeared; for example, a body with just the four
        // required fields leaves mask at -1 and takes the reflective path.
        if (mask == 0xffffffef.toInt()) {
            // All parameters of the primary constructor are present, invoke it directly.
            return SuggestFromContextArticlesPost(
                languageId = languageId ?: throw Util.missingProperty("languageId", "languageId",
                        reader),
                pageUrl = pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
                keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                autosuggest = autosuggest ?: throw Util.missingProperty("autosuggest", "autosuggest",
                        reader),
                paging = paging
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will apply defaults for
            // missing properties.
            var localConstructor: Constructor<SuggestFromContextArticlesPost>? = this.constructorRef
            if (localConstructor == null) {
                // Cache the constructor with the mask and synthetic marker parameters at the
                // end for defaults usage.
                localConstructor = SuggestFromContextArticlesPost::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    FindArticlesPostPaging::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Required fields are still checked first, so a missing one throws before
            // construction; paging's set bit in mask asks the constructor to use its default, and
            // the trailing null fills the marker slot.
            val result: SuggestFromContextArticlesPost = localConstructor!!.newInstance(
                languageId ?: throw Util.missingProperty("languageId", "languageId", reader),
                pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
                keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                autosuggest ?: throw Util.missingProperty("autosuggest", "autosuggest", reader),
                paging,
                mask,
                /*DefaultConstructorMarker*/null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: SuggestFromContextArticlesPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("languageId")
        stringAdapter.toJson(writer, value_.languageId)
        writer.name("pageUrl")
        stringAdapter.toJson(writer, value_.pageUrl)
        writer.name("keywords")
        listOfStringAdapter.toJson(writer, value_.keywords)
        writer.name("autosuggest")
        booleanAdapter.toJson(writer, value_.autosuggest)
        writer.name("paging")
        // A null paging goes through the nullable adapter instead of throwing, and fields are
        // written in the same order as the options list.
        nullableFindArticlesPostPagingAdapter.toJson(writer, value_.paging)
        writer.endObject()
    }
}
