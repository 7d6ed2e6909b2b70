/*
 * Converts the body of a form request between JSON and its Kotlin object: an id, optional labels,
 * a required list of fields, and optional preSubmit, formVersion and formType values. The
 * constructor builds one adapter per property from Moshi, including a parameterized adapter for
 * the list of fields. fromJson reads the keys in any order and skips unknown ones, then requires
 * only id and fields. toJson always writes all six keys in the order of the key list.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage
import com.belretec.messenger.conversation.Labels
import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.MoshiAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_FormRequest_ContentJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeliverMessage.Payload.FormRequest.Content>() {
    /**
     * Unlike the snake_case keys of the payload adapters, these keys are matched exactly as
     * spelled here, camelCase included; their order sets the branch indexes 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "labels", "fields", "preSubmit", "formVersion", "formType")

    private val idAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(
            moshi,  String::class.java,
            "id", """moshi.adapter(String::cl…, emptySet(),
      "id")""")

    /**
     * The key is "labels", but it holds a single Labels value, not a list.
     */
    private val labelsAdapter: JsonAdapter<Labels> =
            JsonAdapters.adapterFor(moshi,  Labels::class.java,
            "labels", """moshi.adapter(Labels::cl…    emptySet(), "labels")""")

    /**
     * Types.newParameterizedType builds the type List<Field>, so Moshi can supply an adapter for
     * the list together with its element type instead of a raw List.
     */
    private val fieldsAdapter:
            JsonAdapter<List<DeliverMessage.Payload.FormRequest.Field>> = MoshiAdapters.createAdapter(
            moshi, Types.newParameterizedType(
            List::class.java, DeliverMessage.Payload.FormRequest.Field::class.java), "fields",
            "moshi.adapter(Types.newP…a), emptySet(), \"fields\")")

    private val preSubmitAdapter:
            JsonAdapter<DeliverMessage.Payload.FormRequest.PreSubmit?> =
            JsonAdapters.adapterFor(moshi,  DeliverMessage.Payload.FormRequest.PreSubmit::class.java,
            "preSubmit", """moshi.adapter(WsEventDto…Set(),
      "preSubmit")""")

    /**
     * javaObjectType gives the boxed Integer class, which matches the nullable Int? and lets an
     * absent version stay null.
     */
    private val formVersionAdapter: JsonAdapter<Int?> = JsonAdapters.adapterFor(
            moshi,  Int::class.javaObjectType,
            "formVersion", """moshi.adapter(Int::class…mptySet(), "formVersion")""")

    private val formTypeAdapter: JsonAdapter<DeliverMessage.Payload.FormRequest.FormType?> =
            JsonAdapters.adapterFor(moshi,  DeliverMessage.Payload.FormRequest.FormType::class.java,
            "formType", """moshi.adapter(WsEventDto…ySet(),
      "formType")""")

    /**
     * 75 equals 21 for the prefix, 53 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String =
            StringBuilderUtils.appendWithSeparator(StringBuilder(75), "GeneratedJsonAdapter(",
            "WsEventDto.DeliverMessage.Payload.FormRequest.Content", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): DeliverMessage.Payload.FormRequest.Content {
        var id: String? = null
        var labels: Labels? = null
        var fields: List<DeliverMessage.Payload.FormRequest.Field>? = null
        var preSubmit: DeliverMessage.Payload.FormRequest.PreSubmit? = null
        // These remain null unless their key is present, and they stay optional in the result.
        var formVersion: Int? = null
        var formType: DeliverMessage.Payload.FormRequest.FormType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                // Unlike id and fields, labels has no null check, so a null result leaves labels
                // null even though the adapter is declared for a non-null Labels.
                1 -> labels = labelsAdapter.fromJson(reader)
                2 -> {
                    // Only null is rejected, so an empty array passes and gives an empty list.
                    fields = fieldsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields", "fields", reader)
                }
                // preSubmit, formVersion and formType accept an explicit null, which gives the
                // same result as leaving the key out.
                3 -> preSubmit = preSubmitAdapter.fromJson(reader)
                4 -> formVersion = formVersionAdapter.fromJson(reader)
                5 -> formType = formTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name first is required, because an unmatched name is left in
                    // place by selectName.
                    reader.skipValue()
                }
            }
        }
        // Only id and fields are checked; for example, {"id":"f1","fields":[]} yields a Content
        // with an empty field list and every other property null.
        reader.endObject()
        return DeliverMessage.Payload.FormRequest.Content(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                labels = labels,
                fields = fields ?: throw Util.missingProperty("fields", "fields", reader),
                preSubmit = preSubmit,
                formVersion = formVersion,
                formType = formType
        )
    }

    override fun toJson(writer: JsonWriter, `value`: DeliverMessage.Payload.FormRequest.Content?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, optional ones included, in the same order as the key list; how a
        // null optional appears depends on its adapter and the writer.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, `value`.id)
        writer.name("labels")
        labelsAdapter.toJson(writer, `value`.labels)
        writer.name("fields")
        fieldsAdapter.toJson(writer, `value`.fields)
        writer.name("preSubmit")
        preSubmitAdapter.toJson(writer, `value`.preSubmit)
        writer.name("formVersion")
        formVersionAdapter.toJson(writer, `value`.formVersion)
        writer.name("formType")
        formTypeAdapter.toJson(writer, `value`.formType)
        writer.endObject()
    }
}
