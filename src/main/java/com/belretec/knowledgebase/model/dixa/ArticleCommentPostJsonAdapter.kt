/*
 * Converts ArticleCommentPost to and from JSON with Moshi, reading a required "text" and an
 * optional "pageUrl". fromJson reads both through String adapters and tracks in a bit mask whether
 * pageUrl was supplied. It then calls the primary constructor if so. Otherwise it calls Kotlin's
 * default-argument constructor, found by reflection and cached, so pageUrl takes its declared
 * default. In both branches a missing text throws missingProperty before any object is built.
 * toJson writes both names, delegating each value to its adapter.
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

public class ArticleCommentPostJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCommentPost>() {
  /**
   * Index 0 is "text" and index 1 is "pageUrl", matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "pageUrl")

  private val stringAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi,
      String::class.java, "text", "moshi.adapter(String::cl…emptySet(),\n      \"text\")")

  /**
   * This is a separate nullable adapter because pageUrl, unlike text, may legitimately be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = JsonAdapters.adapterFor(moshi,
      String::class.java, "pageUrl", "moshi.adapter(String::cl…   emptySet(), \"pageUrl\")")

  /**
   * Holds the cached reflective constructor, looked up on the first parse that omits pageUrl.
   * Volatile makes the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleCommentPost>? = null

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(40)
      , "GeneratedJsonAdapter(", "ArticleCommentPost", ')', "toString(...)")

  public override fun fromJson(reader: JsonReader): ArticleCommentPost {
    var text: String? = null
    var pageUrl: String? = null
    // Only bit 1 (pageUrl) is ever cleared. Text has no default, so its bit plays no part.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognized keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null text fails immediately with unexpectedNull.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
        }
        1 -> {
          // A JSON null here is kept as an explicit null and still marks pageUrl as supplied.
          pageUrl = nullableStringAdapter.fromJson(reader)
          // Clear the default bit of the pageUrl parameter
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"text":"hi","pageUrl":"u"} clears bit 1, giving 0xfffffffd, so the direct call
    // runs. {"text":"hi"} leaves -1 and falls to the reflective branch.
    return if (mask0 == 0xfffffffd.toInt()) {
      ArticleCommentPost(
          text = text ?: throw Util.missingProperty("text", "text", reader),
          pageUrl = pageUrl
      )
    } else {
      // The parameter types must match the default-argument constructor exactly: both fields, the
      // int mask, then the marker class.
      val localConstructor = this.constructorRef ?:
          ArticleCommentPost::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passing mask0 with bit 1 set makes the constructor substitute pageUrl's default, and the
      // final null fills the marker slot.
      localConstructor.newInstance(
          text ?: throw Util.missingProperty("text", "text", reader),
          pageUrl,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleCommentPost?) {
    // A null value throws instead of writing JSON null unless the adapter is wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("pageUrl")
    // The name is written before delegating, so how a null pageUrl appears depends on the nullable
    // adapter and the writer's null setting.
    nullableStringAdapter.toJson(writer, value_.pageUrl)
    writer.endObject()
  }
}
