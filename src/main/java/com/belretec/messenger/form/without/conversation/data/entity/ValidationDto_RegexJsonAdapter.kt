/*
 * Maps a JSON object holding a "type" and a "regex" string to ValidationDto.Regex and back.
 * Construction fetches one adapter per member from the Moshi instance. fromJson accepts the keys
 * in any order, stores matches in nullable locals, skips unrecognised keys and builds the result
 * after the object closes. toJson emits both members in a fixed order.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR VALIDATION DTO, REGEX DATA CLASS
 * This kotlin generated codes parse from json and give them to field(s) of Regex class of ValidationDto,
 * and also adapts fields to json(toJson).
 */
class ValidationDto_RegexJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidationDto.Regex>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "regex")
    private val typeAdapter = JsonAdapters.adapterFor<ValidationDto.Type>(
        moshi,
        ValidationDto.Type::class.java, "type",
        "moshi.adapter(Validation\u2026java, emptySet(), \"type\")"
    )
    /**
     * The pattern is handled as a plain string; nothing here compiles it or checks it as a regular
     * expression.
     */
    private val regexAdapter = JsonAdapters.adapterFor<String>(
        moshi, String::class.java, "regex",
        "moshi.adapter(String::cl\u2026mptySet(),\n      \"regex\")"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ValidationDto.Regex)"

    override fun fromJson(reader: JsonReader): ValidationDto.Regex {
        var type: ValidationDto.Type? = null
        var regex: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                // If "regex" is repeated, the last value wins; a null read stops parsing with an
                // unexpected-null error.
                1 -> regex = regexAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "regex", "regex", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated left to right, so when both keys are absent, a missing "type" is
        // reported before a missing "regex".
        return ValidationDto.Regex(type ?: throw Util.missingProperty(
            "type", "type", reader
        ), regex ?: throw Util.missingProperty(
            "regex", "regex", reader
        ))
    }

    override fun toJson(writer: JsonWriter, value: ValidationDto.Regex?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always has exactly two members, type first, which matches the keys that
        // fromJson above reads back.
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("regex")
        this.regexAdapter.toJson(writer, value.regex)
        writer.endObject()
    }
}
