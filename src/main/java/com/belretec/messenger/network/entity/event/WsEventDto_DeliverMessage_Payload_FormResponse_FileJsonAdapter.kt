/*
 * Maps a file entry of a form response between JSON and the File type, using the keys checksum,
 * size, url, content_type and name. fromJson reads the keys in any order into locals and builds
 * File only when all five were seen with non-null values. No field is optional, so any gap ends in
 * an exception. toJson writes all five keys in the same fixed order. Only two field adapters
 * exist: one for strings, shared by four fields, and one for size.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormResponse.File
import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_FormResponse_FileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<File>() {

    /**
     * selectName returns indices 0 to 4 in this order, and these must stay aligned with the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checksum", "size", "url", "content_type", "name")

    /**
     * Its name argument says checksum, but it also serves url, content_type and name.
     */
    private val stringAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java, "checksum",
            "moshi.adapter(String::cl\u2026ySet(),\n      \"checksum\")")

    /**
     * Built for the primitive long type, matching size as a non-null Long.
     */
    private val sizeAdapter: JsonAdapter<Long> = JsonAdapters.adapterFor(moshi, Long::class.javaPrimitiveType!!, "size",
            "moshi.adapter(Long::clas\u2026java, emptySet(), \"size\")")

    override fun toString(): String =
            StringBuilderUtils.appendWithSeparator(StringBuilder(73), "GeneratedJsonAdapter(",
                    "WsEventDto.DeliverMessage.Payload.FormResponse.File", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): File {
        var checksum: String? = null
        var size: Long? = null
        var url: String? = null
        var contentType: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum", "checksum",
                        reader)
                // A null size is rejected like the strings are; a size of 0 is accepted as is.
                1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
                        "content_type", reader)
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked in written order, so when several keys are absent, the error
        // names the first missing one in the order checksum, size, url, content_type, name.
        return File(checksum = checksum ?: throw Util.missingProperty("checksum", "checksum", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                contentType = contentType ?: throw Util.missingProperty("contentType", "content_type", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value: File?) {
        // Refuses null; wrap this adapter in nullSafe() for nullable use.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checksum")
        stringAdapter.toJson(writer, value.checksum)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("content_type")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
