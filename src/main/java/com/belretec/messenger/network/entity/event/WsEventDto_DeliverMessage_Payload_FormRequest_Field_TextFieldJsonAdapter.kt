/*
 * Converts the text-field part of a delivered form request between JSON and the TextField model
 * using Moshi. fromJson walks the object once, matches each name against options by index and
 * hands its value to a per-field adapter. It builds TextField only after endObject, so missing
 * required fields are detected once the whole object has been consumed. toJson writes the four
 * names in a fixed order through the same adapters, which are created once in the constructor and
 * reused on every call.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextField
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.Validation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_Field_TextFieldJsonAdapter(moshi: Moshi) : JsonAdapter<TextField>() {
    /**
     * selectName returns the index of the matched name, so key is 0, placeholder 1, label 2 and
     * validations 3 in the when below; reordering these strings without changing the branches
     * would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "placeholder", "label",
            "validations")

    private val keyAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "key")

    /**
     * Shared by placeholder and label, which may be JSON null or absent and then stay null in the
     * result.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "placeholder")

    private val validationsAdapter: JsonAdapter<List<Validation>> =
        moshi.adapter<List<Validation>>(Types.newParameterizedType(List::class.java, Validation::class.java),
            emptySet(), "validations")

    override fun toString(): String = buildString(83) {
            append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextField").append(')') }

    override fun fromJson(reader: JsonReader): TextField {
        var key: String? = null
        var placeholder: String? = null
        var label: String? = null
        var validations: List<Validation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice keeps its last value, and -1 means the name is not in
            // options.
            when (reader.selectName(options)) {
                0 ->
                    key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                            "key", reader)
                1 ->
                    placeholder = stringAdapter.fromJson(reader)
                2 ->
                    label = stringAdapter.fromJson(reader)
                3 ->
                    validations = validationsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("validations", "validations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // key and validations are required and throw missingProperty when absent, while a null
        // placeholder or label is accepted; an empty validations array passes because only null is
        // rejected.
        return TextField(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            placeholder = placeholder,
            label = label,
            validations = validations ?: throw Util.missingProperty("validations",
                    "validations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TextField?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value.key)
        writer.name("placeholder")
        stringAdapter.toJson(writer, value.placeholder)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("validations")
        validationsAdapter.toJson(writer, value.validations)
        writer.endObject()
    }
}
