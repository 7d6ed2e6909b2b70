/*
 * Reads and writes the middle layer of the settings response: an object with a single
 * accountSettings key, whose value goes to the AccountSettings adapter obtained from Moshi. Other
 * keys are skipped while reading, and an explicit null or a missing key throws.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AccountSettingsResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccountSettingsResponseData>() {
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AccountSettingsResponseData").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("accountSettings")

  private val accountSettingsAdapter: JsonAdapter<AccountSettings> =
      moshi.adapter(AccountSettings::class.java, emptySet(), "accountSettings")

  /**
   * The key may appear anywhere among other keys, and if it repeats, the last one wins; whether it
   * was present is checked only after endObject.
   */
  public override fun fromJson(reader: JsonReader): AccountSettingsResponseData {
    var accountSettings: AccountSettings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountSettings = accountSettingsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("accountSettings", "accountSettings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountSettingsResponseData(
        accountSettings = accountSettings ?: throw Util.missingProperty("accountSettings",
            "accountSettings", reader)
    )
  }

  /**
   * Writing mirrors reading: one key, with the nested object passed to the same adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: AccountSettingsResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountSettings")
    accountSettingsAdapter.toJson(writer, value_.accountSettings)
    writer.endObject()
  }
}
