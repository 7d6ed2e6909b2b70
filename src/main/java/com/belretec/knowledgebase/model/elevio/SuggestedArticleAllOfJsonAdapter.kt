/*
 * Reads and writes SuggestedArticleAllOf as a JSON object with a required category and an
 * optional, nullable highlights value. fromJson records in mask0 whether highlights appeared, and
 * that choice picks the constructor. When highlights did not appear, a defaults constructor is
 * found by reflection once and cached in the volatile constructorRef field.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuggestedArticleAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedArticleAllOf>() {
    override fun fromJson(reader: JsonReader): SuggestedArticleAllOf {
        var constructorRef: Constructor<SuggestedArticleAllOf>?
        var category: BaseCategory? = null
        var highlights: SuggestedArticleAllOfHighlights? = null
        // mask0 starts with every bit set. Bit 1 (value 2) stands for highlights, the second
        // constructor parameter, and a set bit tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> category = baseCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                        "category", reader)
                1 -> {
                    highlights = nullableSuggestedArticleAllOfHighlightsAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept instead of being replaced by the default.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is -3, so this branch runs only when highlights appeared and can
        // go straight to the primary constructor; otherwise mask0 is still -1.
        if (mask0 == -3) {
            return SuggestedArticleAllOf(category ?: throw Util.missingProperty("category", "category",
                    reader), highlights)
        } else {
            // An optional property was seen; the synthetic defaults constructor gets the mask.
            constructorRef = this@SuggestedArticleAllOfJsonAdapter.constructorRef
            // Threads that race here each look the constructor up and store it; @Volatile makes
            // the stored reference visible to other threads.
            if (constructorRef == null) {
                constructorRef = SuggestedArticleAllOf::class.java.getDeclaredConstructor(BaseCategory::class.java,
                        SuggestedArticleAllOfHighlights::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this@SuggestedArticleAllOfJsonAdapter.constructorRef = constructorRef
            }
            // category is checked for absence here too, since this path skips the check in the
            // branch above; the trailing null fills the DefaultConstructorMarker parameter.
            return constructorRef!!.newInstance(category ?: throw Util.missingProperty("category", "category",
                    reader), highlights, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: SuggestedArticleAllOf?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        this@SuggestedArticleAllOfJsonAdapter.baseCategoryAdapter.toJson(writer, value.category)
        writer.name("highlights")
        this@SuggestedArticleAllOfJsonAdapter.nullableSuggestedArticleAllOfHighlightsAdapter.toJson(writer,
                value.highlights)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length of the result: 21 characters of prefix, 21 of the class name and
        // 1 closing parenthesis.
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("SuggestedArticleAllOf").append(')')
        return sb.toString()
    }

    private val baseCategoryAdapter: JsonAdapter<BaseCategory>

    @Volatile
    private var constructorRef: Constructor<SuggestedArticleAllOf>? = null

    private val nullableSuggestedArticleAllOfHighlightsAdapter:
            JsonAdapter<SuggestedArticleAllOfHighlights?>

    private val options: JsonReader.Options = JsonReader.Options.of("category", "highlights")

    init {
        baseCategoryAdapter = moshi.adapter<BaseCategory>(BaseCategory::class.java, emptySet(), "category")
        nullableSuggestedArticleAllOfHighlightsAdapter = moshi.adapter<SuggestedArticleAllOfHighlights?>(
                SuggestedArticleAllOfHighlights::class.java,
                emptySet(),
                "highlights")
    }
}
