/*
 * Converts an author JSON object to and from ArticleWithDetailsAllOfAuthor with Moshi, reading and
 * writing the three string properties id, name and avatar through one shared String adapter.
 * fromJson gathers values while scanning keys in any order, then builds the object after the
 * object ends, while toJson always writes the three keys in a fixed order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
class ArticleWithDetailsAllOfAuthorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleWithDetailsAllOfAuthor>() {
  /**
   * The index of each name here is the branch number in fromJson's when (0 id, 1 name, 2 avatar),
   * so reordering this list sends values to the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatar")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ArticleWithDetailsAllOfAuthor").append(')') }

  public override fun fromJson(reader: JsonReader): ArticleWithDetailsAllOfAuthor {
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the three keys fails at once instead of counting as
        // absent.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen fails here, e.g. {"id":"7","name":"A"} throws a missing-property error for
    // avatar.
    return ArticleWithDetailsAllOfAuthor(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ArticleWithDetailsAllOfAuthor?) {
    if (value == null) {
      // Callers that need a null written must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("avatar")
    stringAdapter.toJson(writer, value.avatar)
    writer.endObject()
  }
}
