/*
 * Reads and writes InvalidFile as a JSON object with the keys "fieldId" and "reason". Parsing
 * collects both values while scanning names, skips unknown keys, and constructs the result after
 * the closing brace, so the keys can come in any order. A JSON null for either key, or a missing
 * key, throws. Writing rejects a null InvalidFile and outputs fieldId and then reason.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvalidFileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvalidFile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fieldId", "reason")

  private val fieldIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fieldId")

  /**
   * With Moshi's built-in enum handling, the Json names on the constants decide the mapping; for
   * example "invalid-checksum" becomes INVALID_CHECKSUM.
   */
  private val reasonAdapter: JsonAdapter<InvalidFile.Reason> =
      moshi.adapter(InvalidFile.Reason::class.java, emptySet(), "reason")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InvalidFile").append(')')
    }

  override fun fromJson(reader: JsonReader): InvalidFile {
    var fieldId: String? = null
    var reason: InvalidFile.Reason? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, and that name is then skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> fieldId = fieldIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldId",
            "fieldId", reader)
        1 -> reason = reasonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
            "reason", reader)
      }
    }
    reader.endObject()
    // A value still null here means the key never appeared, so it is reported as a missing
    // property rather than as an unexpected null.
    return InvalidFile(
        fieldId = fieldId ?: throw Util.missingProperty("fieldId", "fieldId", reader),
        reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InvalidFile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fieldId")
    fieldIdAdapter.toJson(writer, value.fieldId)
    writer.name("reason")
    reasonAdapter.toJson(writer, value.reason)
    writer.endObject()
  }
}
