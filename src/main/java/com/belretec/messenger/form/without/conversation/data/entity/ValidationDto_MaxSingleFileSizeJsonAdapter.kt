/*
 * Converts ValidationDto.MaxSingleFileSize to and from a JSON object with "type" and "limit" keys.
 * Reading gathers both fields into nullable locals, skips unknown keys and builds the object only
 * after the closing brace. A missing field or a null field throws. Writing emits the two keys in a
 * fixed order and hands each value to a sub-adapter obtained from the Moshi instance.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidationDto_MaxSingleFileSizeJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationDto.MaxSingleFileSize>() {
    /**
     * The key order sets the indices that selectName returns: 0 for "type", 1 for "limit" and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("type", "limit"))

    private val typeAdapter: JsonAdapter<ValidationDto.Type> =
        moshi.adapter(ValidationDto.Type::class.java, emptySet(), "type")

    private val limitAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "limit")

    /**
     * The capacity matches the result length exactly: 21 characters for the prefix, 31 for the
     * class name and 1 for the parenthesis, giving 53.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ValidationDto.MaxSingleFileSize").append(')')
    }

    override fun fromJson(reader: JsonReader): ValidationDto.MaxSingleFileSize {
        var type: ValidationDto.Type? = null
        var limit: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so its last occurrence wins.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                1 -> limit = limitAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "limit",
                    "limit",
                    reader
                )
                -1 -> {
                    // Both the unknown name and its whole value must be consumed, or the next
                    // hasNext or selectName would misread the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after the whole object is read. For example,
        // {"type":"max-single-file-size"} throws because "limit" is missing.
        return ValidationDto.MaxSingleFileSize(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ValidationDto.MaxSingleFileSize?) {
        // A null is rejected rather than written as JSON null. Callers that need null output wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("limit")
        limitAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
