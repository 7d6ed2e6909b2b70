/*
 * Converts WidgetMode.FormWithoutConversation to and from JSON objects with Moshi, reading and
 * writing its two string ids. fromJson walks the object once, matching names against a fixed
 * option list, and toJson writes both fields in the same order.
 */
package com.belretec.messenger.network.entity.settings

import com.belretec.messenger.network.entity.settings.WidgetMode.FormWithoutConversation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetMode_FormWithoutConversationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FormWithoutConversation>() {
  /**
   * Indexes 0 and 1 are the positions matched by the when branches in fromJson, so reordering
   * these names would swap the two fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("friendlyOrganizationId", "friendlyEndpointId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "friendlyOrganizationId")

  @Suppress("DEPRECATION")
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("WidgetMode.FormWithoutConversation").append(')') }

  override fun fromJson(reader: JsonReader): FormWithoutConversation {
    var friendlyOrganizationId: String? = null
    var friendlyEndpointId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value throws at once, which is a different error from the absent-key one
        // raised after the loop.
        0 -> friendlyOrganizationId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("friendlyOrganizationId", "friendlyOrganizationId", reader)
        1 -> friendlyEndpointId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("friendlyEndpointId", "friendlyEndpointId", reader)
        else -> {
          // Unknown keys and their values are skipped rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key was absent its local is still null, which throws a missing-property error
    // here.
    return FormWithoutConversation(
        friendlyOrganizationId = friendlyOrganizationId ?: throw
            Util.missingProperty("friendlyOrganizationId", "friendlyOrganizationId", reader),
        friendlyEndpointId = friendlyEndpointId ?: throw
            Util.missingProperty("friendlyEndpointId", "friendlyEndpointId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FormWithoutConversation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // No type key is written; only the two ids appear in the output object.
    writer.name("friendlyOrganizationId")
    stringAdapter.toJson(writer, value_.friendlyOrganizationId)
    writer.name("friendlyEndpointId")
    stringAdapter.toJson(writer, value_.friendlyEndpointId)
    writer.endObject()
  }
}
