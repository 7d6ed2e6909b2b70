/*
 * Converts HelpCenter to and from a JSON object whose required "id" and "name" go through a String
 * adapter and whose optional "collection" goes through a nullable HelpCenterCollection adapter.
 * fromJson records in mask0 whether "collection" appeared. If it did, the primary constructor is
 * called. If not, the Kotlin defaults constructor is found by reflection and applies the declared
 * default. That constructor is cached in constructorRef, so the lookup usually happens once per
 * adapter.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * ADAPTER: JsonAdapter<HelpCenter>
 */
class HelpCenterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelpCenter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "collection")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableHelpCenterCollectionAdapter: JsonAdapter<HelpCenterCollection?> =
        moshi.adapter(HelpCenterCollection::class.java, emptySet(), "collection")

    @Volatile
    private var constructorRef: Constructor<HelpCenter>? = null

    override fun fromJson(reader: JsonReader): HelpCenter {
        var idField: String? = null
        var nameField: String? = null
        var collectionField: HelpCenterCollection? = null
        // All bits set means every defaultable parameter is still unset; bit 2 stands for the
        // third constructor parameter, collection.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> idField = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
                    "id", reader)
                1 -> nameField = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                    "name", reader)
                2 -> {
                    collectionField = nullableHelpCenterCollectionAdapter.fromJson(reader)
                    // Clearing bit 2 marks collection as supplied even when the JSON value is
                    // null: -1 and 0xfffffffb gives 0xfffffffb, which is -5.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Matches only when collection was seen; if it was absent, mask0 is still -1.
        if (mask0 == 0xfffffffb.toInt()) {
            return HelpCenter(
                id = idField ?: throw missingProperty("id", "id", reader),
                name = nameField ?: throw missingProperty("name", "name", reader),
                collection = collectionField
            )
        }
        // Kotlin's defaults constructor takes the declared parameters, an int mask of which ones
        // to default, and a marker, which is passed here as null.
        val localConstructor: Constructor<HelpCenter> = this.constructorRef ?: HelpCenter::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                HelpCenterCollection::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            idField ?: throw missingProperty("id", "id", reader),
            nameField ?: throw missingProperty("name", "name", reader),
            collectionField,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: HelpCenter?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("collection")
        nullableHelpCenterCollectionAdapter.toJson(writer, value.collection)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("HelpCenter").append(')')
    }
}
