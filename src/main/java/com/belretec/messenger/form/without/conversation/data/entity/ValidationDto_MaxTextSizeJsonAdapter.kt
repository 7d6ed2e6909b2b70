/*
 * Reads and writes ValidationDto.MaxTextSize in the same shape as the single-file-size adapter, a
 * JSON object holding "type" and "limit". Parsing loops over the keys, stores known values and
 * discards the rest. Construction waits until the object ends, so each absence is reported
 * together with the reader's path.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidationDto_MaxTextSizeJsonAdapter(moshi: Moshi): JsonAdapter<ValidationDto.MaxTextSize>() {
    /**
     * Index 0 selects "type" and 1 selects "limit". An unlisted key yields -1.
     */
    private val options = JsonReader.Options.of("type", "limit")
    private val typeAdapter: JsonAdapter<ValidationDto.Type> =
        moshi.adapter(ValidationDto.Type::class.java, emptySet(), "type")
    private val limitAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "limit")

    /**
     * 47 is the exact output length: 21 characters for the prefix, 25 for
     * "ValidationDto.MaxTextSize" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ValidationDto.MaxTextSize").append(')')
    }

    override fun fromJson(reader: JsonReader): ValidationDto.MaxTextSize {
        var type: ValidationDto.Type? = null
        var limit: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The type is stored as read. Nothing here requires it to be MAX_TEXT_SIZE, so
                    // "regex" would also be accepted.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                1 -> {
                    limit = limitAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit",
                        "limit",
                        reader
                    )
                }
                -1 -> {
                    // This discards an unrecognised key together with its value, including nested
                    // objects, so the loop resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"limit":500} fails here with "type" reported missing, even though the
        // limit was read.
        return ValidationDto.MaxTextSize(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ValidationDto.MaxTextSize?) {
        // A null value throws instead of producing JSON null. The nullSafe() wrapper handles nulls
        // before this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("type")
            typeAdapter.toJson(writer, value_.type)
            writer.name("limit")
            limitAdapter.toJson(writer, value_.limit)
            writer.endObject()
        }
    }
}
