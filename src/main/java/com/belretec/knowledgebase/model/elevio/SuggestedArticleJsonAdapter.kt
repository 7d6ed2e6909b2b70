/*
 * Reads and writes SuggestedArticle as a JSON object with six required keys and two optional,
 * nullable ones, tags and highlights. fromJson walks the keys once and sends each value through an
 * adapter that init chooses by type; the string adapter is shared by id, title and slug. It also
 * records in mask0 which optional keys appeared. After endObject it calls either the primary
 * constructor or a defaults constructor, which is looked up by reflection when first needed and
 * cached in the volatile constructorRef field. toJson writes all eight keys in the same order as
 * the options table.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuggestedArticleJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedArticle>() {
    override fun fromJson(reader: JsonReader): SuggestedArticle {
        var constructorRef: Constructor<SuggestedArticle>?
        var id: String? = null
        var title: String? = null
        var lastPublishedAt: Long? = null
        var slug: String? = null
        var pinned: Boolean? = null
        var category: BaseCategory? = null
        var tags: List<String>? = null
        var highlights: SuggestedArticleAllOfHighlights? = null
        // Bits 6 (64) and 7 (128) stand for tags and highlights, the seventh and eighth
        // constructor parameters. A bit left set makes the defaults constructor use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options, from id 0 through highlights 7. Any unlisted
            // name gives -1, and both its name and value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                // A present JSON null fails here at once, while an absent key is only detected
                // when the object is constructed.
                2 -> lastPublishedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPublishedAt",
                        "lastPublishedAt", reader)
                3 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
                        "slug", reader)
                4 -> pinned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinned",
                        "pinned", reader)
                5 -> category = baseCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                        "category", reader)
                6 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    // Clearing the bit even for a JSON null keeps the explicit null rather than
                    // the default; the same holds for highlights below.
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    highlights = nullableSuggestedArticleAllOfHighlightsAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 64 and 128 cleared is -193, so the primary constructor runs only when both
        // tags and highlights appeared. If only tags appeared, mask0 is -65, bit 7 is still set
        // and highlights takes its default. If neither appeared, mask0 stays -1.
        if (mask0 == -193) {
            return SuggestedArticle(id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                lastPublishedAt ?: throw Util.missingProperty("lastPublishedAt", "lastPublishedAt", reader),
                slug ?: throw Util.missingProperty("slug", "slug", reader),
                pinned ?: throw Util.missingProperty("pinned", "pinned", reader),
                category ?: throw Util.missingProperty("category", "category", reader),
                tags, highlights)
        } else {
            // Optional properties were seen; the synthetic defaults constructor gets the mask.
            constructorRef = this@SuggestedArticleJsonAdapter.constructorRef
            // The parameter types must match the defaults constructor exactly: the six declared
            // types with Long and Boolean as primitives, then an Int mask and the marker class. On
            // a mismatch, getDeclaredConstructor throws NoSuchMethodException.
            if (constructorRef == null) {
                constructorRef = SuggestedArticle::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType, String::class.java,
                        Boolean::class.javaPrimitiveType, BaseCategory::class.java, List::class.java,
                        SuggestedArticleAllOfHighlights::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this@SuggestedArticleJsonAdapter.constructorRef = constructorRef
            }
            // Each required value is checked for absence again here, since this branch does not
            // pass through the checks above; the final null fills the marker parameter.
            return constructorRef!!.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    lastPublishedAt ?: throw Util.missingProperty("lastPublishedAt", "lastPublishedAt", reader),
                    slug ?: throw Util.missingProperty("slug", "slug", reader),
                    pinned ?: throw Util.missingProperty("pinned", "pinned", reader),
                    category ?: throw Util.missingProperty("category", "category", reader),
                    tags,
                    highlights, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: SuggestedArticle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this@SuggestedArticleJsonAdapter.stringAdapter.toJson(writer, value.id)
        writer.name("title")
        this@SuggestedArticleJsonAdapter.stringAdapter.toJson(writer, value.title)
        writer.name("lastPublishedAt")
        this@SuggestedArticleJsonAdapter.longAdapter.toJson(writer,
            value.lastPublishedAt)
        writer.name("slug")
        this@SuggestedArticleJsonAdapter.stringAdapter.toJson(writer, value.slug)
        writer.name("pinned")
        this@SuggestedArticleJsonAdapter.booleanAdapter.toJson(writer, value.pinned)
        writer.name("category")
        this@SuggestedArticleJsonAdapter.baseCategoryAdapter.toJson(writer,
            value.category)
        writer.name("tags")
        this@SuggestedArticleJsonAdapter.nullableListOfStringAdapter.toJson(writer,
            value.tags)
        writer.name("highlights")
        this@SuggestedArticleJsonAdapter.nullableSuggestedArticleAllOfHighlightsAdapter.toJson(writer,
                value.highlights)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of the result: 21 characters of prefix, 16 of the class name and
        // 1 closing parenthesis.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("SuggestedArticle").append(')')
        return sb.toString()
    }

    private val baseCategoryAdapter: JsonAdapter<BaseCategory>

    @Volatile
    private var constructorRef: Constructor<SuggestedArticle>? = null

    private val longAdapter: JsonAdapter<Long>

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?>

    private val nullableSuggestedArticleAllOfHighlightsAdapter:
            JsonAdapter<SuggestedArticleAllOfHighlights?>

    /**
     * The order of these names fixes the indices used by the when branches in fromJson. Reordering
     * them without changing those branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "lastPublishedAt", "slug",
            "pinned", "category", "tags", "highlights")

    private val stringAdapter: JsonAdapter<String>

    private val booleanAdapter: JsonAdapter<Boolean>

    init {
        // One string adapter serves id, title and slug because they share a type; the name passed
        // here is only the first of them.
        stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
        longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "lastPublishedAt")
        booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "pinned")
        baseCategoryAdapter = moshi.adapter<BaseCategory>(BaseCategory::class.java, emptySet(), "category")
        nullableListOfStringAdapter = moshi.adapter<List<String>?>(
                Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(),
                "tags")
        nullableSuggestedArticleAllOfHighlightsAdapter = moshi.adapter<SuggestedArticleAllOfHighlights?>(
                SuggestedArticleAllOfHighlights::class.java,
                emptySet(),
                "highlights")
    }
}
