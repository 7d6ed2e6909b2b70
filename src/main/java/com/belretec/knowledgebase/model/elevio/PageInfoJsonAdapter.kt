/*
 * Reads and writes PageInfo as a JSON object of three required integers. None of its properties
 * has a default, so fromJson needs no mask or reflection. Each value is gathered into a nullable
 * local, and the constructor is called once the object ends.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageInfoJsonAdapter(moshi: Moshi): JsonAdapter<PageInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("totalCount", "currentPage", "totalPages")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "totalCount")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PageInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PageInfo {
        var totalCount: Int? = null
        var currentPage: Int? = null
        var totalPages: Int? = null
        reader.beginObject()
        // Keys not in options are skipped, and a key repeated in the input keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null here raises unexpectedNull, while a key that is absent
                // altogether raises missingProperty at construction, so the error tells the two
                // cases apart.
                0 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                1 -> currentPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPage", "currentPage", reader)
                2 -> totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPages", "totalPages", reader)
            }
        }
        reader.endObject()
        // Named arguments tie each local to its property whatever the order of the constructor
        // parameters.
        return PageInfo(
                totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader),
                currentPage = currentPage ?: throw Util.missingProperty("currentPage", "currentPage", reader),
                totalPages = totalPages ?: throw Util.missingProperty("totalPages", "totalPages", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order that options lists them.
        writer.beginObject()
        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)
        writer.name("currentPage")
        intAdapter.toJson(writer, value_.currentPage)
        writer.name("totalPages")
        intAdapter.toJson(writer, value_.totalPages)
        writer.endObject()
    }

}
