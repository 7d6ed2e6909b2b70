/*
 * Reads and writes SessionTokenResponseDto as a JSON object with the single key sessionToken. The
 * string value goes through a Moshi adapter, and any other keys are skipped.
 */
package com.belretec.messenger.auth.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SessionTokenResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionTokenResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sessionToken")

    private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "token")

    /**
     * 45 = 21 prefix characters + 23 for the class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SessionTokenResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionTokenResponseDto {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name both the Kotlin property token and the JSON key
                // sessionToken. A JSON null fails here, and a missing key fails at construction
                // below.
                0 -> token = tokenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("token", "sessionToken", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionTokenResponseDto(
                token = token ?: throw Util.missingProperty("token", "sessionToken", reader),
        )
    }

    /**
     * Null input is rejected; wrap the adapter with nullSafe to accept it.
     */
    override fun toJson(writer: JsonWriter, value: SessionTokenResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionToken")
        tokenAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
