/*
 * Converts the NativeKnowledge settings object to and from a JSON object through Moshi. The
 * constructor gets one delegate adapter per property from the supplied Moshi instance. fromJson
 * reads keys in any order into nullable locals and builds the object only after the closing brace.
 * toJson writes the three keys in a fixed order. Every property is required, and none may be a
 * JSON null.
 */
package com.belretec.messenger.settings.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class SettingsDto_NativeKnowledgeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsDto.NativeKnowledge>() {
  /**
   * selectName returns an index into this list, so 0, 1 and 2 in fromJson stand for these keys in
   * this order. The wire key is spelled "helpcenterId", which differs from the Kotlin property
   * helpCenterId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("helpcenterId", "displayType",
      "searchBarPlaceholder")

  private val helpCenterIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "helpCenterId")

  private val displayTypeAdapter: JsonAdapter<SettingsDto.NativeKnowledge.DisplayType> =
      moshi.adapter(SettingsDto.NativeKnowledge.DisplayType::class.java, emptySet(), "displayType")

  /**
   * The Map type is built with Types.newParameterizedType because Map::class.java alone would lose
   * the String key and value types.
   */
  private val searchBarPlaceholderAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "searchBarPlaceholder")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SettingsDto.NativeKnowledge").append(')')
  }

  override fun fromJson(reader: JsonReader): SettingsDto.NativeKnowledge {
    var helpCenterId: String? = null
    var displayType: SettingsDto.NativeKnowledge.DisplayType? = null
    var searchBarPlaceholder: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears more than once, each occurrence is read again and the last value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull, which names both the property
        // and its JSON key.
        0 -> helpCenterId = helpCenterIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "helpCenterId", "helpcenterId", reader)
        1 -> displayType = displayTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "displayType", "displayType", reader)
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
    // A key missing from the object leaves its local null. missingProperty is then thrown for the
    // first missing one, checked in helpCenterId, displayType, searchBarPlaceholder order.
    return SettingsDto.NativeKnowledge(
      helpCenterId = helpCenterId ?: throw Util.missingProperty("helpCenterId", "helpcenterId",
          reader),
      displayType = displayType ?: throw Util.missingProperty("displayType", "displayType",
          reader),
      searchBarPlaceholder = searchBarPlaceholder ?:
          throw Util.missingProperty("searchBarPlaceholder", "searchBarPlaceholder", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SettingsDto.NativeKnowledge?) {
    // A null object is rejected here; callers that need null output must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("helpcenterId")
    helpCenterIdAdapter.toJson(writer, value_.helpCenterId)
    writer.name("displayType")
    displayTypeAdapter.toJson(writer, value_.displayType)
    writer.name("searchBarPlaceholder")
    searchBarPlaceholderAdapter.toJson(writer, value_.searchBarPlaceholder)
    writer.endObject()
  }
}
