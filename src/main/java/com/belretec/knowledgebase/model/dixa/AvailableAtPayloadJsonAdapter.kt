/*
 * Parses and writes AvailableAtPayload as a JSON object holding one required helpCenters array.
 * The List<HelpCenterLink> type is described with Types.newParameterizedType and passed with the
 * Moshi instance to obtain the list adapter, which handles the array itself. This adapter only
 * handles the surrounding object: it skips unknown members and fails when helpCenters is absent or
 * null.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.MoshiAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AvailableAtPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableAtPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("helpCenters")
    private val listOfHelpCenterLinkAdapter: JsonAdapter<List<HelpCenterLink>> = MoshiAdapters.createAdapter(moshi, Types.newParameterizedType(List::class.java, HelpCenterLink::class.java), "helpCenters", "moshi.adapter(Types.newP\u2026mptySet(), \"helpCenters\")")

    override fun fromJson(reader: JsonReader): AvailableAtPayload {
        // Only a missing member or an explicit null is rejected; the list's size is not checked
        // here.
        var helpCenters: List<HelpCenterLink>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> helpCenters = listOfHelpCenterLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("helpCenters", "helpCenters", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned for the next
                    // hasNext() check.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (helpCenters != null) {
            AvailableAtPayload(helpCenters)
        } else {
            throw Util.missingProperty("helpCenters", "helpCenters", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: AvailableAtPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("helpCenters")
            // Exactly one member is emitted, so unknown members skipped while reading are not
            // written back.
            listOfHelpCenterLinkAdapter.toJson(writer, value.helpCenters)
            writer.endObject()
        }
    }

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
        StringBuilder(40),
        "GeneratedJsonAdapter(",
        "AvailableAtPayload",
        ')',
        "toString(...)"
    )

}
