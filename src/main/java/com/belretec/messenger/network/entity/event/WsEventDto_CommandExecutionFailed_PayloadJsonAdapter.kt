/*
 * Converts the payload of a command-failure event between JSON and
 * WsEventDto.CommandExecutionFailed.Payload. Only "error_code" and "command_id" are required.
 * conversation_id, timestamp, kind and failedValidations may be absent or null, and then stay
 * null. The JSON names mix snake case and camel case, so the keys in options and in toJson must
 * match the wire format exactly as they stand.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WsEventDto_CommandExecutionFailed_PayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.CommandExecutionFailed.Payload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "error_code",
      "command_id", "timestamp", "kind", "failedValidations")

  /**
   * This adapter is typed as nullable and is reused for the optional string members timestamp and
   * kind, so a JSON null is stored as null rather than rejected.
   */
  private val conversationIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "conversationId")

  /**
   * One adapter is shared by errorCode and commandId, and each use adds its own null check in
   * fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errorCode")

  /**
   * Moshi builds the list adapter from the element adapter for FailedValidations, so each list
   * element is read with that type's required-field rules.
   */
  private val failedValidationsAdapter:
      JsonAdapter<List<WsEventDto.CommandExecutionFailed.Payload.FailedValidations>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WsEventDto.CommandExecutionFailed.Payload.FailedValidations::class.java), emptySet(),
      "failedValidations")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"WsEventDto.CommandExecutionFailed.Payload"})"

  override fun fromJson(reader: JsonReader): WsEventDto.CommandExecutionFailed.Payload {
    var conversationId: String? = null
    var errorCode: String? = null
    var commandId: String? = null
    var timestamp: String? = null
    var kind: String? = null
    var failedValidations: List<WsEventDto.CommandExecutionFailed.Payload.FailedValidations>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so a missing or null conversation_id leaves conversationId
        // null.
        0 -> conversationId = conversationIdAdapter.fromJson(reader)
        1 -> errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "error_code", reader)
        2 -> commandId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commandId",
            "command_id", reader)
        3 -> timestamp = conversationIdAdapter.fromJson(reader)
        4 -> kind = conversationIdAdapter.fromJson(reader)
        5 -> failedValidations = failedValidationsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"error_code":"E","command_id":"C"} yields a Payload with errorCode "E", commandId
    // "C" and the other four fields null. Dropping "command_id" from that input throws
    // missingProperty here instead.
    return WsEventDto.CommandExecutionFailed.Payload(
      conversationId = conversationId,
      errorCode = errorCode ?: throw Util.missingProperty("errorCode", "error_code", reader),
      commandId = commandId ?: throw Util.missingProperty("commandId", "command_id", reader),
      timestamp = timestamp,
      kind = kind,
      failedValidations = failedValidations
    )
  }

  /**
   * All six names are written even when the value is null, and the nullable adapters emit JSON
   * null for those. Whether the writer keeps such a member depends on its serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WsEventDto.CommandExecutionFailed.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, value_.conversationId)
    writer.name("error_code")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.name("command_id")
    stringAdapter.toJson(writer, value_.commandId)
    writer.name("timestamp")
    conversationIdAdapter.toJson(writer, value_.timestamp)
    writer.name("kind")
    conversationIdAdapter.toJson(writer, value_.kind)
    writer.name("failedValidations")
    failedValidationsAdapter.toJson(writer, value_.failedValidations)
    writer.endObject()
  }
}
