/*
 * Reads and writes the integrations block, which holds an optional Elevio configuration and an
 * optional native knowledge configuration. Each is parsed by its own nested adapter. Neither key
 * is required, so an empty object yields Integrations with both fields null.
 */
package com.belretec.messenger.settings.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SettingsDto_IntegrationsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsDto.Integrations>() {
  /**
   * Index 0 is elevio and index 1 is knowledge, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("elevio", "knowledge")

  private val elevioAdapter: JsonAdapter<SettingsDto.Elevio?> = moshi.adapter(SettingsDto.Elevio::class.java,
      emptySet(), "elevio")

  private val knowledgeAdapter: JsonAdapter<SettingsDto.NativeKnowledge> =
      moshi.adapter(SettingsDto.NativeKnowledge::class.java, emptySet(), "knowledge")

  override fun fromJson(reader: JsonReader): SettingsDto.Integrations {
    var elevio: SettingsDto.Elevio? = null
    var knowledge: SettingsDto.NativeKnowledge? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null or a missing key leaves the value null, since no field here throws
        // unexpectedNull or missingProperty. Errors inside the nested adapters, such as a missing
        // displayType in elevio, still propagate.
        0 -> elevio = elevioAdapter.fromJson(reader)
        1 -> knowledge = knowledgeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SettingsDto.Integrations(
        elevio = elevio,
        knowledge = knowledge
    )
  }

  override fun toJson(writer: JsonWriter, value_: SettingsDto.Integrations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elevio")
    elevioAdapter.toJson(writer, value_.elevio)
    writer.name("knowledge")
    knowledgeAdapter.toJson(writer, value_.knowledge)
    writer.endObject()
  }

  /**
   * 46 = 21 for the prefix + 24 for SettingsDto.Integrations + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SettingsDto.Integrations").append(')') }
}
