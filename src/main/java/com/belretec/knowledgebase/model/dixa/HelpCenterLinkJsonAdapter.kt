/*
 * Converts a HelpCenterLink to and from a JSON object holding three required strings: name, url
 * and iconColor. fromJson stores each field in a nullable local as its key arrives and skips
 * unknown keys. Once the object closes, it builds the result only if all three keys were seen.
 * toJson writes the three fields in a fixed order, and one shared string adapter handles every
 * value in both directions.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HelpCenterLinkJsonAdapter(moshi: Moshi) : JsonAdapter<HelpCenterLink>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is name, 1 is url and 2 is
     * iconColor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url", "iconColor")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("HelpCenterLink")
        append(')')
    }

    override fun fromJson(reader: JsonReader): HelpCenterLink {
        var name: String? = null
        var url: String? = null
        var iconColor: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull, and a repeated key
                // overwrites the earlier value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> iconColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconColor",
                    "iconColor", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here instead: {"name":"a","url":"b"} throws
        // missingProperty for iconColor.
        return HelpCenterLink(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                iconColor = iconColor ?: throw Util.missingProperty("iconColor", "iconColor", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HelpCenterLink?) {
        // A null value is rejected, so a nullable HelpCenterLink must be written through
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("iconColor")
        stringAdapter.toJson(writer, value.iconColor)
        writer.endObject()
    }
}
