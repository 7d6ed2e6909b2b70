/*
 * Converts PreSignedUrl to and from JSON using one shared String adapter for url, name and
 * originalName and a Map adapter for fields. Reading assigns each recognised key by its index in
 * the options table, skips others, and then builds the object; any of the four that is null or
 * absent throws. Writing always emits all four keys in declaration order.
 */
package com.belretec.messenger.chat.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PreSignedUrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreSignedUrl>() {
  /**
   * The order here fixes the indices matched below: url 0, name 1, fields 2, originalName 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "name", "fields",
      "originalName")

  /**
   * Reused for all three String properties, since they share one type and no qualifier
   * annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val fieldsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "fields")

  /**
   * Capacity 34 fits exactly: 21 prefix characters, 12 for the class name, 1 parenthesis.
   */
  override fun toString(): String = buildString(34) {
  append("GeneratedJsonAdapter(").append("PreSignedUrl").append(')') }


  override fun fromJson(reader: JsonReader): PreSignedUrl {
    var url: String? = null
    var name: String? = null
    var fields: Map<String, String>? = null
    var originalName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> fields = fieldsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields",
            "fields", reader)
        3 -> originalName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalName", "originalName", reader)
        -1 -> {
          // Skipping both name and value lets extra server fields pass without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each property is checked in turn, so the first absent one in this order is the one reported.
    return PreSignedUrl(
      url ?: throw Util.missingProperty("url", "url", reader),
      name ?: throw Util.missingProperty("name", "name", reader),
      fields ?: throw Util.missingProperty("fields", "fields", reader),
      originalName ?: throw Util.missingProperty("originalName", "originalName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PreSignedUrl?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output key order follows the constructor, whatever order the input used.
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("fields")
    fieldsAdapter.toJson(writer, value.fields)
    writer.name("originalName")
    stringAdapter.toJson(writer, value.originalName)
    writer.endObject()
  }
}
