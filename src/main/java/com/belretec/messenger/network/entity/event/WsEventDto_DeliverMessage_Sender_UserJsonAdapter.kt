/*
 * Maps a Sender.User, which has no fields, to and from a JSON object; every key read is skipped
 * and an empty object is written.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WsEventDto_DeliverMessage_Sender_UserJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Sender.User>() {
  /**
   * There are no names, so selectName returns -1 for every key, and each key is skipped along with
   * its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Sender.User").append(')')
  }


  override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Sender.User {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A new instance is returned for each read, whatever the object held; input that is not an
    // object fails at beginObject.
    return WsEventDto.DeliverMessage.Sender.User()
  }

  override fun toJson(writer: JsonWriter, value_: WsEventDto.DeliverMessage.Sender.User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
