/*
 * Reads and writes the general settings block, SettingsDto.General, which carries eleven fields.
 * Fields of the same type share one nested adapter: the localized maps title and description, the
 * nullable strings bulletinBoardId and logo, and the optional maps findArticles and
 * startConversation. Five fields are mandatory and fail reading when null or absent; the other six
 * default to null. Writing emits all eleven names in the options order.
 */
package com.belretec.messenger.settings.data.entity

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SettingsDto_GeneralJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsDto.General>() {
  /**
   * selectName returns the position in this list, 0 for title through 10 for widgetMode, and the
   * when below relies on that order; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "bulletinBoardEnabled", "bulletinBoardId", "availableLocales", "logo", "minimumIdentification",
      "integrations", "findArticles", "startConversation", "widgetMode")

  /**
   * Registered under title but also used for description, since both are read as string-to-string
   * maps and null-checked below.
   */
  private val mapAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "bulletinBoardEnabled")

  /**
   * Shared by bulletinBoardId and logo, both of which accept a JSON null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "bulletinBoardId")

  private val availableLocalesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "availableLocales")

  /**
   * minimumIdentification is required and null-checked below, unlike the optional fields served by
   * stringAdapter.
   */
  private val minimumIdentificationAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "minimumIdentification")

  private val integrationsAdapter: JsonAdapter<SettingsDto.Integrations?> =
      moshi.adapter(SettingsDto.Integrations::class.java, emptySet(), "integrations")

  /**
   * Also reused for startConversation, which has the same optional map type.
   */
  private val findArticlesAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "findArticles")

  private val widgetModeAdapter: JsonAdapter<WidgetMode?> = moshi.adapter(WidgetMode::class.java,
      emptySet(), "widgetMode")

  override fun fromJson(reader: JsonReader): SettingsDto.General {
    var title: Map<String, String>? = null
    var description: Map<String, String>? = null
    // Kept as Boolean? so that an absent key stays null and is reported as missing instead of
    // becoming false.
    var bulletinBoardEnabled: Boolean? = null
    var bulletinBoardId: String? = null
    var availableLocales: List<String>? = null
    var logo: String? = null
    var minimumIdentification: String? = null
    var integrations: SettingsDto.Integrations? = null
    var findArticles: Map<String, String>? = null
    var startConversation: Map<String, String>? = null
    var widgetMode: WidgetMode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The mandatory fields (title, description, bulletinBoardEnabled, availableLocales,
        // minimumIdentification) throw unexpectedNull on an explicit JSON null; the rest accept
        // null.
        0 -> title = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> description = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> bulletinBoardEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bulletinBoardEnabled", "bulletinBoardEnabled", reader)
        3 -> bulletinBoardId = stringAdapter.fromJson(reader)
        4 -> availableLocales = availableLocalesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("availableLocales", "availableLocales", reader)
        5 -> logo = stringAdapter.fromJson(reader)
        6 -> minimumIdentification = minimumIdentificationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("minimumIdentification", "minimumIdentification", reader)
        7 -> integrations = integrationsAdapter.fromJson(reader)
        8 -> findArticles = findArticlesAdapter.fromJson(reader)
        // Index 9 reads through the findArticles adapter, and the value is stored in
        // startConversation.
        9 -> startConversation = findArticlesAdapter.fromJson(reader)
        10 -> widgetMode = widgetModeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue skips a nested object or array as a whole, so an unknown key with a
          // structured value leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only title, description, bulletinBoardEnabled false,
    // availableLocales [] and minimumIdentification yields bulletinBoardId, logo, integrations,
    // findArticles, startConversation and widgetMode all null; leaving out availableLocales
    // instead throws missingProperty for it.
    return SettingsDto.General(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        bulletinBoardEnabled = bulletinBoardEnabled ?: throw
            Util.missingProperty("bulletinBoardEnabled", "bulletinBoardEnabled", reader),
        bulletinBoardId = bulletinBoardId,
        availableLocales = availableLocales ?: throw
            Util.missingProperty("availableLocales", "availableLocales", reader),
        logo = logo,
        minimumIdentification = minimumIdentification ?: throw
            Util.missingProperty("minimumIdentification", "minimumIdentification", reader),
        integrations = integrations,
        findArticles = findArticles,
        startConversation = startConversation,
        widgetMode = widgetMode
    )
  }

  /**
   * Null optional fields are still named and passed to their adapters, so the output keys follow
   * the options list order.
   */
  override fun toJson(writer: JsonWriter, value_: SettingsDto.General?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    mapAdapter.toJson(writer, value_.title)
    writer.name("description")
    mapAdapter.toJson(writer, value_.description)
    writer.name("bulletinBoardEnabled")
    booleanAdapter.toJson(writer, value_.bulletinBoardEnabled)
    writer.name("bulletinBoardId")
    stringAdapter.toJson(writer, value_.bulletinBoardId)
    writer.name("availableLocales")
    availableLocalesAdapter.toJson(writer, value_.availableLocales)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("minimumIdentification")
    minimumIdentificationAdapter.toJson(writer, value_.minimumIdentification)
    writer.name("integrations")
    integrationsAdapter.toJson(writer, value_.integrations)
    writer.name("findArticles")
    findArticlesAdapter.toJson(writer, value_.findArticles)
    writer.name("startConversation")
    findArticlesAdapter.toJson(writer, value_.startConversation)
    writer.name("widgetMode")
    widgetModeAdapter.toJson(writer, value_.widgetMode)
    writer.endObject()
  }

  /**
   * 41 = 21 prefix characters + 19 for SettingsDto.General + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SettingsDto.General").append(')') }
}
