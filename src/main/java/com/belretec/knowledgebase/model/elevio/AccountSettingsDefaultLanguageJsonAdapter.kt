/*
 * Converts JSON objects with the string keys id, englishName and nativeName to and from
 * AccountSettingsDefaultLanguage values. fromJson reads the keys in any order into local variables
 * and skips unknown ones. It builds the object only after the closing brace, so each of the three
 * keys must have appeared with a non-null string. toJson writes the three keys in a fixed order
 * through the one shared string adapter.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AccountSettingsDefaultLanguageJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccountSettingsDefaultLanguage>() {
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AccountSettingsDefaultLanguage").append(')') }

  /**
   * selectName returns a key's position in this list, so the order here fixes which of the 0, 1
   * and 2 branches below handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "englishName",
      "nativeName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun fromJson(reader: JsonReader): AccountSettingsDefaultLanguage {
    var id: String? = null
    var englishName: String? = null
    var nativeName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while a key that never appears fails later as a
        // missing property; if a key is repeated, the last value wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> englishName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("englishName", "englishName", reader)
        2 -> nativeName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("nativeName", "nativeName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountSettingsDefaultLanguage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        englishName = englishName ?: throw Util.missingProperty("englishName", "englishName",
            reader),
        nativeName = nativeName ?: throw Util.missingProperty("nativeName", "nativeName", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AccountSettingsDefaultLanguage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("englishName")
    stringAdapter.toJson(writer, value_.englishName)
    writer.name("nativeName")
    stringAdapter.toJson(writer, value_.nativeName)
    writer.endObject()
  }
}
