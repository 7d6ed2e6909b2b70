/*
 * Maps the Elevio integration block to SettingsDto.Elevio and back, with the same read loop and
 * fixed-order write as the other settings adapters. companyId is optional and may be null.
 * displayType and searchBarPlaceholder must be present and non-null, or reading throws.
 */
package com.belretec.messenger.settings.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SettingsDto_ElevioJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsDto.Elevio>() {
  /**
   * Indices 0, 1 and 2 returned by selectName follow this name order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("companyId", "displayType",
      "searchBarPlaceholder")

  private val companyIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "companyId")

  /**
   * Goes through Moshi's enum handling, so only the two wire strings of ElevioDisplayType are
   * accepted; any other string makes reading fail.
   */
  private val displayTypeAdapter: JsonAdapter<ElevioDisplayType> =
      moshi.adapter(ElevioDisplayType::class.java, emptySet(), "displayType")

  /**
   * Values inside the map are read as strings, so a nested object or array as a map value makes
   * reading fail.
   */
  private val searchBarPlaceholderAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "searchBarPlaceholder")

  override fun fromJson(reader: JsonReader): SettingsDto.Elevio {
    var companyId: String? = null
    var displayType: ElevioDisplayType? = null
    var searchBarPlaceholder: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> companyId = companyIdAdapter.fromJson(reader)
        1 -> displayType = displayTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayType", "displayType", reader)
        2 -> searchBarPlaceholder = searchBarPlaceholderAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("searchBarPlaceholder", "searchBarPlaceholder", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks for absent keys run only after endObject, so the whole object is consumed before
    // a missing-property error is raised.
    return SettingsDto.Elevio(
        companyId = companyId,
        displayType = displayType ?: throw Util.missingProperty("displayType", "displayType",
            reader),
        searchBarPlaceholder = searchBarPlaceholder ?: throw
            Util.missingProperty("searchBarPlaceholder", "searchBarPlaceholder", reader)
    )
  }

  /**
   * All three names are written in the options order even when companyId is null.
   */
  override fun toJson(writer: JsonWriter, value_: SettingsDto.Elevio?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("companyId")
    companyIdAdapter.toJson(writer, value_.companyId)
    writer.name("displayType")
    displayTypeAdapter.toJson(writer, value_.displayType)
    writer.name("searchBarPlaceholder")
    searchBarPlaceholderAdapter.toJson(writer, value_.searchBarPlaceholder)
    writer.endObject()
  }

  /**
   * 40 = 21 for the prefix + 18 for SettingsDto.Elevio + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SettingsDto.Elevio").append(')') }
}
