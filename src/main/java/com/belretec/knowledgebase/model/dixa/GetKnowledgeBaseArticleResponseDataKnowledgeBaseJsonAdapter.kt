/*
 * Converts JSON objects with an optional "article" member to and from
 * GetKnowledgeBaseArticleResponseDataKnowledgeBase, using the nullable KbArticle adapter from
 * Moshi for the member itself. While reading, a one-bit mask records whether article was present.
 * When it was, the plain constructor is called. Otherwise the Kotlin default-arguments constructor
 * is used; it is looked up by reflection, kept in constructorRef, and applies the declared default
 * of null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetKnowledgeBaseArticleResponseDataKnowledgeBaseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetKnowledgeBaseArticleResponseDataKnowledgeBase>() {

  private val options = JsonReader.Options.of("article")

  private val nullableKbArticleAdapter = moshi.adapter<KbArticle?>(KbArticle::class.java, emptySet(), "article")

  @Volatile
  private var constructorRef: Constructor<GetKnowledgeBaseArticleResponseDataKnowledgeBase>? = null

  override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("GetKnowledgeBaseArticleResponseDataKnowledgeBase")
        .append(')') }

  override fun fromJson(reader: JsonReader): GetKnowledgeBaseArticleResponseDataKnowledgeBase {
    var article: KbArticle? = null
    // Starts with all bits set. Seeing article clears bit 0, giving 0xfffffffe (-2), even when its
    // JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          article = nullableKbArticleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      GetKnowledgeBaseArticleResponseDataKnowledgeBase(
          article = article
      )
    } else {
      // Parameters are KbArticle, the int mask and the marker slot, which is passed as null. Mask
      // -1 tells the constructor to use article's default.
      val localConstructor: Constructor<GetKnowledgeBaseArticleResponseDataKnowledgeBase> =
          this.constructorRef ?:
              GetKnowledgeBaseArticleResponseDataKnowledgeBase::class.java.getDeclaredConstructor(
              KbArticle::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          article,
          mask0,
          null
      )
    }
  }

  override
      fun toJson(writer: JsonWriter, value_: GetKnowledgeBaseArticleResponseDataKnowledgeBase?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    nullableKbArticleAdapter.toJson(writer, value_.article)
    writer.endObject()
  }
}
