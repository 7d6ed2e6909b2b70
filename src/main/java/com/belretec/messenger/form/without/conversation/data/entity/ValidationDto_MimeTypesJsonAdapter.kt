/*
 * Reads a JSON object with a "type" member and a "validMimeTypes" string array into
 * ValidationDto.MimeTypes, and writes the same pair back. Each member has its own adapter, built
 * once from the Moshi instance. fromJson walks the object and keeps each value in a nullable
 * local. It constructs the result only after endObject, so both members must have appeared.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.MoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR VALIDATION DTO, MIME TYPES DATA CLASS
 * This kotlin generated codes parse from json and give them to field(s) of MimeTypes class of ValidationDto,
 * and also adapts fields to json(toJson).
 */
class ValidationDto_MimeTypesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidationDto.MimeTypes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "validMimeTypes")
    private val typeAdapter = JsonAdapters.adapterFor<ValidationDto.Type>(
        moshi,
        ValidationDto.Type::class.java, "type",
        "moshi.adapter(Validation\u2026java, emptySet(), \"type\")"
    )
    /**
     * The list is described as a parameterized List<String> type, so the String element type is
     * passed along with the raw List class.
     */
    private val validMimeTypesAdapter = MoshiAdapters.createAdapter<List<String>>(
        moshi, Types.newParameterizedType(
            List::class.java, String::class.java
        ),
      "validMimeTypes",
      "moshi.adapter(Types.newP\u2026,\n      \"validMimeTypes\")"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ValidationDto.MimeTypes)"

    override fun fromJson(reader: JsonReader): ValidationDto.MimeTypes {
        var type: ValidationDto.Type? = null
        var validMimeTypes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that the field adapter reads as null fails immediately with Moshi's
                // unexpected-null error instead of being stored.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                1 -> validMimeTypes = validMimeTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "validMimeTypes",
                    "validMimeTypes",
                    reader
                )
                -1 -> {
                    // Skipping both the name and the value lets payloads with extra keys still
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a key that never appeared reaches these missing-property throws, and the error
        // names the property and the reader's current path.
        return ValidationDto.MimeTypes(
            type ?: throw Util.missingProperty("type", "type", reader),
            validMimeTypes ?: throw Util.missingProperty(
                "validMimeTypes", "validMimeTypes", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationDto.MimeTypes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Members are always written in a fixed order, type and then validMimeTypes, whatever
        // order the input had.
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("validMimeTypes")
        this.validMimeTypesAdapter.toJson(writer, value.validMimeTypes)
        writer.endObject()
    }
}
