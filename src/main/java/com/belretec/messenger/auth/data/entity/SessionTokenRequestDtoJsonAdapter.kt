/*
 * Converts SessionTokenRequestDto to and from JSON with Moshi. Keys are matched by their position
 * in a fixed options list, and each value goes to a per-field adapter taken from the Moshi
 * instance at construction. Reading collects fields into nullable locals and skips unknown keys,
 * then builds the DTO. It fails when messengerToken is absent or null. Writing names all three
 * keys in a fixed order.
 */
package com.belretec.messenger.auth.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SessionTokenRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionTokenRequestDto>() {
    /**
     * selectName returns the index into this list, so this order must stay in step with the 0, 1
     * and 2 branches of fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("messengerToken", "previousSessionToken",
                    "pushNotification")

    private val messengerTokenAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "messengerToken")

    private val previousSessionTokenAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet<Annotation>(),
                    "previousSessionToken")

    private val notificationsDataAdapter: JsonAdapter<SessionTokenRequestDto.NotificationsDataDto?>
            = moshi.adapter(SessionTokenRequestDto.NotificationsDataDto::class.java, emptySet<Annotation>(),
            "notificationsData")

    /**
     * Capacity 44 is the exact output length: 21 characters of prefix, 22 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SessionTokenRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionTokenRequestDto {
        var messengerToken: String? = null
        var previousSessionToken: String? = null
        var notificationsData: SessionTokenRequestDto.NotificationsDataDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while an absent key fails
                // at construction below with missingProperty.
                0 -> messengerToken = messengerTokenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("messengerToken", "messengerToken", reader)
                // An explicit null and an absent key both leave this null, which the constructor
                // accepts.
                1 -> previousSessionToken = previousSessionTokenAdapter.fromJson(reader)
                2 -> notificationsData = notificationsDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionTokenRequestDto(
                messengerToken = messengerToken ?: throw
                Util.missingProperty("messengerToken", "messengerToken", reader),
                previousSessionToken = previousSessionToken,
                notificationsData = notificationsData,
        )
    }

    /**
     * Rejecting null keeps value non-null below; wrapping this adapter with nullSafe is how null
     * gets handled.
     */
    override fun toJson(writer: JsonWriter, value: SessionTokenRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messengerToken")
        messengerTokenAdapter.toJson(writer, value.messengerToken)
        // A null previousSessionToken is passed on as null, so the writer's serializeNulls setting
        // decides whether the key appears with null or is dropped.
        writer.name("previousSessionToken")
        previousSessionTokenAdapter.toJson(writer, value.previousSessionToken)
        writer.name("pushNotification")
        notificationsDataAdapter.toJson(writer, value.notificationsData)
        writer.endObject()
    }
}
