/*
 * Converts ArticleAllOf to and from JSON, using the same mask scheme for its one optional
 * "summary" field. A key that is seen clears bit 0 and allows the direct constructor. Otherwise
 * the cached reflective defaults constructor supplies the default.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleAllOf>() {
  private val options: JsonReader.Options = JsonReader.Options.of("summary")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "summary")

  @Volatile
  private var constructorRef: Constructor<ArticleAllOf>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ArticleAllOf").append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleAllOf {
    var summary: String? = null
    // -1 sets every bit; after reading {"summary":"x"} it becomes 0xfffffffe, which selects the
    // direct path.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Both a JSON null and a missing summary are accepted, because this adapter is nullable.
          summary = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ArticleAllOf(
          summary = summary
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ArticleAllOf> = this.constructorRef ?:
          ArticleAllOf::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      return localConstructor.newInstance(
          summary,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArticleAllOf?) {
    // Writing refuses a null ArticleAllOf outright; only the summary itself may be null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value.summary)
    writer.endObject()
  }
}
