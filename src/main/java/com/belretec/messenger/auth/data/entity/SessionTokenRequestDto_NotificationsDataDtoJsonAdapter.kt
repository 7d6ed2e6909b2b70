/*
 * Converts NotificationsDataDto to and from JSON and honours the default value of platform.
 * fromJson records in a bitmask which defaultable parameters were read. If every one was present,
 * it calls the primary constructor. Otherwise it looks up, caches and invokes the constructor
 * Kotlin adds for default arguments, so the class supplies the default. toJson writes both keys.
 */
package com.belretec.messenger.auth.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SessionTokenRequestDto_NotificationsDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionTokenRequestDto.NotificationsDataDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceToken", "platform")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "deviceToken")

    @Volatile
    private var constructorRef: Constructor<SessionTokenRequestDto.NotificationsDataDto>? = null

    /**
     * 65 = 21 prefix characters + 43 for the nested class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("SessionTokenRequestDto.NotificationsDataDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SessionTokenRequestDto.NotificationsDataDto {
        var deviceToken: String? = null
        var platform: String? = null
        // All bits set means every defaultable parameter still takes its default. Bit 1 (value 2)
        // stands for platform, the second parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceToken", "deviceToken", reader)
                1 -> {
                    // A JSON null for platform throws instead of falling back to the default.
                    platform = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFD is -1 with bit 1 cleared, meaning platform was read. The cast then holds
        // because the bit is cleared only after a non-null assignment.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            return SessionTokenRequestDto.NotificationsDataDto(
                    deviceToken = deviceToken ?: throw
                    Util.missingProperty("deviceToken", "deviceToken", reader),
                    platform = platform as String,
            )
        }
        val localConstructor: Constructor<SessionTokenRequestDto.NotificationsDataDto> =
                this.constructorRef ?:
                        SessionTokenRequestDto.NotificationsDataDto::class.java.getDeclaredConstructor(
                                String::class.java,
                                String::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }
        // Example: {"deviceToken":"x"} leaves mask0 at -1, so platform is passed as null with its
        // bit set and the constructor substitutes android. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
                deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken",
                        reader),
                platform,
                mask0,
                null,
        )
    }

    override fun toJson(writer: JsonWriter, value: SessionTokenRequestDto.NotificationsDataDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value.deviceToken)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.endObject()
    }
}
