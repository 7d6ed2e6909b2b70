/*
 * Maps CategoryWithArticlesArticles to and from a JSON object with keys "pageInfo" and "results",
 * passing each value to a Moshi adapter for PageInfo or for List<Article>. fromJson fills two
 * nullable locals while scanning the keys in any order, then builds the object only if both were
 * seen; toJson writes pageInfo first, then results.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoryWithArticlesArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryWithArticlesArticles>() {

    private val options: JsonReader.Options = JsonReader.Options.of("pageInfo", "results")

    private val pageInfoAdapter: JsonAdapter<PageInfo> =
        moshi.adapter(PageInfo::class.java, emptySet(), "pageInfo")

    /**
     * The adapter is requested for the parameterized List<Article> type, so each element is
     * decoded with the adapter Moshi supplies for Article.
     */
    private val listOfArticleAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(), "results")

    override fun fromJson(reader: JsonReader): CategoryWithArticlesArticles {
        var pageInfo: PageInfo? = null
        var articles: List<Article>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the order given in options: 0 is pageInfo, 1 is results and -1 is any
            // other key, which is not yet consumed and so needs skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> pageInfo = pageInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
                1 -> articles = listOfArticleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("results", "results", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are absent, pageInfo is reported, because the elvis checks run in argument
        // order.
        return CategoryWithArticlesArticles(pageInfo = pageInfo ?: throw Util.missingProperty("pageInfo", "pageInfo", reader),
            results = articles ?: throw Util.missingProperty("results", "results", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CategoryWithArticlesArticles?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageInfo")
        pageInfoAdapter.toJson(writer, value_.pageInfo)
        writer.name("results")
        listOfArticleAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CategoryWithArticlesArticles").append(')')
    }
}
