/*
 * Converts BulletinBoardUrlDto to and from a JSON object with one url field, handing the string
 * itself to a String adapter taken from Moshi. Reading skips unknown keys but throws when url is
 * absent or null, and writing throws on a null value.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BulletinBoardUrlDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BulletinBoardUrlDto>() {
  /**
   * selectName returns 0 for the url key and -1 for any other name.
   */
  private val urlOptions: JsonReader.Options = JsonReader.Options.of("url")

  private val urlAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "url")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BulletinBoardUrlDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BulletinBoardUrlDto {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(urlOptions)) {
        // If url appears twice, the later value wins, and an explicit JSON null throws at once.
        0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // url is still null here only when the key never appeared, which throws instead of building a
    // DTO.
    return BulletinBoardUrlDto(url ?: throw Util.missingProperty("url", "url", reader))
  }

  override fun toJson(writer: JsonWriter, `value`: BulletinBoardUrlDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, `value`.url)
    writer.endObject()
  }
}
