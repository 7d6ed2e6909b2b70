/*
 * Converts ApiError to and from JSON with Moshi, reading and writing the one required "message"
 * key. fromJson walks the object's keys, matches each against the options table, passes the
 * matching value to the String adapter and skips all others. toJson writes the single key back
 * through that same adapter.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
  /**
   * The position in this table is the index selectName returns, so 0 means "message".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi,
      String::class.java, "message",
      "moshi.adapter(String::cl…tySet(),\n      \"message\")")

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(30)
      , "GeneratedJsonAdapter(", "ApiError", ')', "toString(...)")

  public override fun fromJson(reader: JsonReader): ApiError {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A -1 result is a key not in the table; its name and value are skipped, so extra fields
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here with unexpectedNull, and a repeated key keeps its
          // last value.
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
        }
      }
    }
    reader.endObject()
    // message can still be null here only when the key never appeared, which throws
    // missingProperty.
    return ApiError(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiError?) {
    // A null value is rejected rather than written; wrapping the adapter with nullSafe() is needed
    // for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
