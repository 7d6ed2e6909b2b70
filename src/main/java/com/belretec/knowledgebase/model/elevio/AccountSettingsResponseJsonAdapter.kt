/*
 * Reads and writes the outermost settings response, whose only recognized key is data, and passes
 * the nested object to the AccountSettingsResponseData adapter. Together the adapters form a
 * chain: response, data, accountSettings, defaultLanguage.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AccountSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccountSettingsResponse>() {
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AccountSettingsResponse").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val accountSettingsResponseDataAdapter:
      JsonAdapter<AccountSettingsResponseData> = moshi.adapter(AccountSettingsResponseData::class.java,
      emptySet(), "data")

  public override fun fromJson(reader: JsonReader): AccountSettingsResponse {
    var data: AccountSettingsResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error gives the property as data_ and the JSON key as data, so messages for a null
        // or missing data key show both names.
        0 -> data = accountSettingsResponseDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountSettingsResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  /**
   * Nested fields must be present, and the top-level value passed here may not be null either.
   */
  public override fun toJson(writer: JsonWriter, value_: AccountSettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    accountSettingsResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
