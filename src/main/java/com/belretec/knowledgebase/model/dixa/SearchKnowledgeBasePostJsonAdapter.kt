/*
 * Converts SearchKnowledgeBasePost to and from JSON with Moshi by walking the object's keys by
 * hand. fromJson reads each known key into a local and skips unknown keys. It requires searchTerms
 * and helpCenterId, and notes in a bit mask which of the three defaulted properties appeared. If
 * all three appeared it calls the constructor directly; otherwise it uses Kotlin's
 * default-argument constructor with that mask, so absent ones take their declared defaults.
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

internal class SearchKnowledgeBasePostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchKnowledgeBasePost>() {
    /**
     * Key order fixes the indices 0 to 4 that selectName returns and the when in fromJson matches,
     * so reordering would break the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchTerms", "helpCenterId",
        "pageUrl", "offset", "limit")

    private val stringAdapter: JsonAdapter<String> =
            JsonAdapters.adapterFor(moshi, String::class.java, "searchTerms",
            "moshi.adapter(String::cl…t(),\n      \"searchTerms\")")

    private val nullableStringAdapter: JsonAdapter<String?> =
            JsonAdapters.adapterFor(moshi, String::class.java, "pageUrl",
            "moshi.adapter(String::cl…   emptySet(), \"pageUrl\")")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            JsonAdapters.adapterFor(moshi, Int::class.javaObjectType, "offset",
            "moshi.adapter(Int::class…    emptySet(), \"offset\")")

    /**
     * The default-argument constructor is looked up on first need and cached; volatile lets other
     * threads see the cached reference, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchKnowledgeBasePost>? = null

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
            StringBuilder(45), "GeneratedJsonAdapter(",
            "SearchKnowledgeBasePost", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): SearchKnowledgeBasePost {
        var searchTerms: String? = null
        var helpCenterId: String? = null
        var pageUrl: String? = null
        var offset: Int? = null
        var limit: Int? = null
        // A set bit means the matching defaulted parameter was absent and takes its default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, so its name and value are skipped and
            // unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key present with a JSON null fails here at once; an absent one fails
                // only after the loop.
                0 -> searchTerms = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("searchTerms", "searchTerms", reader)

                1 -> helpCenterId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("helpCenterId", "helpCenterId", reader)

                // The bit is cleared even when the value is JSON null, so an explicit null is kept
                // instead of the default.
                2 -> {
                    pageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        val localsearchTerms = searchTerms ?: throw Util.missingProperty("searchTerms",
                "searchTerms", reader)
        val localhelpCenterId = helpCenterId ?: throw Util.missingProperty("helpCenterId",
                "helpCenterId", reader)
        // Bits 2, 3 and 4 (values 4, 8, 16) belong to pageUrl, offset and limit; -1 with all three
        // cleared is -1 - 28 = -29, meaning every defaulted key appeared.
        return if (mask == -29) {
            SearchKnowledgeBasePost(
                searchTerms = localsearchTerms,
                helpCenterId = localhelpCenterId,
                pageUrl = pageUrl,
                offset = offset,
                limit = limit
            )
        } else {
            // Example: {"searchTerms":"x","helpCenterId":"h","offset":5} leaves mask -9, so this
            // path runs and gives pageUrl null, offset 5, limit 20. Parameter types must match the
            // properties in order, plus the int mask and the marker.
            val localConstructor: Constructor<SearchKnowledgeBasePost> =
                this.constructorRef ?:
                    SearchKnowledgeBasePost::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and only bits set in mask make the
            // constructor apply a default.
            localConstructor.newInstance(
                    localsearchTerms,
                    localhelpCenterId,
                    pageUrl,
                    offset,
                    limit,
                    mask,
                    null
            )
        }
    }

    /**
     * All five keys are written, nulls included; whether a null keeps its key depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SearchKnowledgeBasePost?) {
        value_ ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("searchTerms")
        stringAdapter.toJson(writer, value_.searchTerms)
        writer.name("helpCenterId")
        stringAdapter.toJson(writer, value_.helpCenterId)
        writer.name("pageUrl")
        nullableStringAdapter.toJson(writer, value_.pageUrl)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
