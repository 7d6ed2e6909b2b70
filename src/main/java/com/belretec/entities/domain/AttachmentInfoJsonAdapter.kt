/*
 * Converts AttachmentInfo to and from a JSON object with the keys name, url, sha256Checksum and
 * size. fromJson collects the keys in any order into nullable locals and builds the object only
 * after endObject, while toJson writes the four keys in a fixed order. Both directions share one
 * String adapter for the three text fields and one Long adapter for size, both taken from the
 * Moshi instance at construction.
 */
package com.belretec.entities.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AttachmentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentInfo>() {

    /**
     * selectName returns an index into this list: 0 for name, 1 for url, 2 for sha256Checksum and
     * 3 for size. The when branches in fromJson depend on this order, so reordering the list would
     * put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url", "sha256Checksum", "size")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileName")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "size")

    override fun toString(): String = StringBuilder(36).apply {
        append("GeneratedJsonAdapter(")
        append("AttachmentInfo")
        append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): AttachmentInfo? {
        var fileName: String? = null
        var url: String? = null
        var checksum: String? = null
        var size: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options, so both its name and its value are
                    // skipped and unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    // An explicit JSON null throws here, while an absent key is caught later by
                    // missingProperty. A repeated key overwrites the earlier value.
                    fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName", "name", reader)
                }

                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }

                2 -> {
                    checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum", "sha256Checksum", reader)
                }

                3 -> {
                    size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                }
            }
        }
        reader.endObject()
        // Any of the four keys that never appeared leaves its local null and throws, so a partial
        // object such as one with only name and url never yields an AttachmentInfo.
        return AttachmentInfo(
            fileName ?: throw Util.missingProperty("fileName", "name", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            checksum ?: throw Util.missingProperty("checksum", "sha256Checksum", reader),
            size ?: throw Util.missingProperty("size", "size", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttachmentInfo?) {
        // Null is rejected instead of written as JSON null, so a nullable field of this type needs
        // the adapter wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("name")
            stringAdapter.toJson(writer, value_.fileName)
            writer.name("url")
            stringAdapter.toJson(writer, value_.url)
            writer.name("sha256Checksum")
            stringAdapter.toJson(writer, value_.checksum)
            writer.name("size")
            longAdapter.toJson(writer, value_.size)
            writer.endObject()
        }
    }
}
