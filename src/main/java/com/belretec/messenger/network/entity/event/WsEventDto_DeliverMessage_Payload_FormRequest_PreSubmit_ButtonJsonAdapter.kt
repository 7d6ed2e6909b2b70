/*
 * Maps a pre-submit button, made of a required label and a required action, to and from JSON.
 * fromJson accepts the two names in any order and ignores others, then checks after endObject that
 * both were seen. toJson always writes label before action. The Action value is converted by
 * whatever adapter the Moshi instance supplies for PreSubmit.Action.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.PreSubmit
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.PreSubmit.Button
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_PreSubmit_ButtonJsonAdapter(moshi: Moshi)
        : JsonAdapter<Button>() {
    /**
     * Index 0 is label and 1 is action for selectName; an object that lists action before label
     * still fills both, because matching is by name and not by position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "action")

    private val labelAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "label")

    private val actionAdapter: JsonAdapter<PreSubmit.Action> =
        moshi.adapter<PreSubmit.Action>(PreSubmit.Action::class.java, emptySet(), "action")

    override fun toString(): String = buildString(84) {
            append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.PreSubmit.Button").append(')') }

    override fun fromJson(reader: JsonReader): Button {
        var label: String? = null
        var action: PreSubmit.Action? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    label = labelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                1 ->
                    action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                            "action", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together with skipName this drops the unknown name and its whole value,
                    // nested objects included, so hasNext resumes at the next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Button(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Button?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        labelAdapter.toJson(writer, value.label)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
