/*
 * Converts one bulletin board entry to and from a JSON object with five required keys. One shared
 * string adapter serves id, content, title and contentType, and an int adapter serves order.
 * fromJson gathers each field into a nullable local, skips unknown keys, and checks that every
 * field is present only after the object ends.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BulletinBoardContentDto_BoardDataDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BulletinBoardContentDto.BoardDataDto>() {
  /**
   * Positions 0 to 4 here decide which when branch in fromJson handles each key; reordering this
   * list without changing the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "order", "content", "title",
      "contentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * In Kotlin, Int::class.java is the primitive int class, so Moshi supplies its primitive int
   * adapter for order.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

  override fun toString(): String {
    // 58 = 21 prefix characters + 36 for the nested class name + 1.
    val result = StringBuilder(58)
    result.append("GeneratedJsonAdapter(").append("BulletinBoardContentDto.BoardDataDto")
        .append(')')
    return result.toString()
  }

  /**
   * For example, {"id":"a","order":2,"content":"x","title":"t","contentType":"c","extra":1} yields
   * an entry with order 2 and ignores extra. Leaving out title instead throws missingProperty
   * after endObject, while "order":null throws unexpectedNull immediately.
   */
  override fun fromJson(reader: JsonReader): BulletinBoardContentDto.BoardDataDto {
    var id: String? = null
    var order: Int? = null
    var content: String? = null
    var title: String? = null
    var contentType: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> order =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
        2 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        4 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
            "contentType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor-argument order, so when several are absent the error
    // names the first of id, order, content, title and contentType.
    return BulletinBoardContentDto.BoardDataDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "contentType",
            reader)
    )
  }

  /**
   * Writes all five keys in the same order as options, so fromJson reads the output back into an
   * equal object.
   */
  override fun toJson(writer: JsonWriter, value_: BulletinBoardContentDto.BoardDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.endObject()
  }
}
