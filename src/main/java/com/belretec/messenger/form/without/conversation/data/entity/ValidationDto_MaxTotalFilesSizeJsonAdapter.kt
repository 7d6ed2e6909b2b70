/*
 * Converts a JSON object with "type" and "limit" members into a ValidationDto.MaxTotalFilesSize,
 * and writes one back out in the same two-member shape. One adapter per member is obtained from
 * the Moshi instance when the adapter is built. fromJson collects the values into nullable locals
 * and builds the object only after the whole JSON object has been consumed.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR VALIDATION DTO, MAX TOTAL FILES SIZE DATA CLASS
 * This kotlin generated codes parse from json and give them to field(s) of MaxTotalFilesSize class of ValidationDto,
 * and also adapts fields to json(toJson).
 */
class ValidationDto_MaxTotalFilesSizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidationDto.MaxTotalFilesSize>() {
    /**
     * The order matters: selectName returns 0 for "type" and 1 for "limit", and the when branches
     * below rely on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "limit")
    private val typeAdapter = JsonAdapters.adapterFor<ValidationDto.Type>(
        moshi,
        ValidationDto.Type::class.java, "type",
        "moshi.adapter(Validation\u2026java, emptySet(), \"type\")"
    )
    private val limitAdapter = JsonAdapters.adapterFor<Long>(
        moshi,
        Long::class.javaPrimitiveType!!, "limit",
        "moshi.adapter(Long::clas\u2026ava, emptySet(), \"limit\")"
    )
    override fun toString(): String = "GeneratedJsonAdapter(ValidationDto.MaxTotalFilesSize)"

    override fun fromJson(reader: JsonReader): ValidationDto.MaxTotalFilesSize {
        var type: ValidationDto.Type? = null
        // A null here means "not seen yet"; if a key is repeated, the later value overwrites the
        // earlier one.
        var limit: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                1 -> limit = limitAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "limit", "limit", reader
                )
                -1 -> {
                    // For input like {"type":..., "limit":5, "extra":1}, both the unknown name and
                    // its value are skipped, so the reader stays positioned at the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both members are required: an absent key raises Moshi's missing-property error, while an
        // explicit JSON null was already rejected inside the loop.
        return ValidationDto.MaxTotalFilesSize(type ?: throw Util.missingProperty(
            "type", "type", reader
        ), limit ?: throw Util.missingProperty(
            "limit", "limit", reader
        ))
    }

    override fun toJson(writer: JsonWriter, value: ValidationDto.MaxTotalFilesSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("limit")
        this.limitAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
