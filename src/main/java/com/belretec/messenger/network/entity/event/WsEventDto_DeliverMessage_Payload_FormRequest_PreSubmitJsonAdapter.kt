/*
 * Reads and writes the PreSubmit object of a form request, which wraps one required confirmation.
 * fromJson scans the object, hands the confirmation value to the Confirmation adapter and skips
 * every other name together with its value. toJson writes that one name back through the same
 * adapter.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.PreSubmit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_PreSubmitJsonAdapter(moshi: Moshi) :
        JsonAdapter<PreSubmit>() {
    private val options: JsonReader.Options = JsonReader.Options.of("confirmation")

    private val confirmationAdapter: JsonAdapter<PreSubmit.Confirmation> =
        moshi.adapter<PreSubmit.Confirmation>(PreSubmit.Confirmation::class.java, emptySet(),
            "confirmation")

    override fun toString(): String = buildString(77) {
            append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.PreSubmit").append(')') }

    override fun fromJson(reader: JsonReader): PreSubmit {
        var confirmation: PreSubmit.Confirmation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null confirmation fails at once with unexpectedNull, while an object
                // without the name fails after endObject with missingProperty, so {} and
                // {"confirmation":null} produce different errors.
                0 ->
                    confirmation = confirmationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("confirmation", "confirmation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreSubmit(
            confirmation = confirmation ?: throw Util.missingProperty("confirmation",
                    "confirmation", reader)
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; callers that need null go through
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PreSubmit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("confirmation")
        confirmationAdapter.toJson(writer, value.confirmation)
        writer.endObject()
    }
}
