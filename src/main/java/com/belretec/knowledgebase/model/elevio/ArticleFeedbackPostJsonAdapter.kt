/*
 * Maps ArticleFeedbackPost to and from a JSON object with the keys articleTitle, pageUrl and
 * reaction. Both string fields share one String adapter, and the reaction uses the enum adapter;
 * Moshi supplies both when this adapter is built. fromJson gathers each field into a nullable
 * local while scanning keys in any order. It builds the object only after the closing brace, so
 * every key must be present and non-null. toJson writes the keys in declaration order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@kotlin.Suppress("UNREACHABLE_CODE", "UNUSED_EXPRESSION", "UNUSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN", "USELESS_ELVIS")
class ArticleFeedbackPostJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleFeedbackPost>() {

    /**
     * The position of each name sets what selectName returns: 0 for articleTitle, 1 for pageUrl
     * and 2 for reaction. Reordering these names without changing the when branches would swap the
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleTitle",
        "pageUrl",
        "reaction")

    /**
     * This single String adapter also reads and writes pageUrl, even though it is requested under
     * the articleTitle name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "articleTitle")

    private val reactionAdapter: JsonAdapter<ArticleFeedbackPost.Reaction> = moshi.adapter(ArticleFeedbackPost.Reaction::class.java, emptySet(), "reaction")

    override fun fromJson(reader: JsonReader): ArticleFeedbackPost {
        var articleTitle: String? = null
        var pageUrl: String? = null
        var reaction: ArticleFeedbackPost.Reaction? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleTitle", "articleTitle", reader)
                }
                1 -> {
                    pageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageUrl", "pageUrl", reader)
                }
                2 -> {
                    reaction = reactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reaction", "reaction", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                
            }
        }
        reader.endObject()
        // Example: {"pageUrl":"u","reaction":"POSITIVE","extra":1} skips extra and then throws a
        // missing-property error for articleTitle, because articleTitle is the first null local
        // checked.
        return ArticleFeedbackPost(
            articleTitle = articleTitle ?: throw Util.missingProperty("articleTitle", "articleTitle", reader),
            pageUrl = pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader),
            reaction = reaction ?: throw Util.missingProperty("reaction", "reaction", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleFeedbackPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("articleTitle")
        stringAdapter.toJson(writer, value_.articleTitle)
        writer.name("pageUrl")
        stringAdapter.toJson(writer, value_.pageUrl)
        writer.name("reaction")
        reactionAdapter.toJson(writer, value_.reaction)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ArticleFeedbackPost").append(')')
    }

}
