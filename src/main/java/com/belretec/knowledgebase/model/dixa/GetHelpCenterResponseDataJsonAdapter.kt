/*
 * Converts between JSON objects with an optional "helpCenter" member and GetHelpCenterResponseData
 * values, and hands the member itself to the HelpCenter adapter taken from Moshi. While reading,
 * it records in a bit mask whether the member appeared. It then builds the value through the plain
 * constructor, or, when the member was absent, through a cached reflective constructor that fills
 * in the declared default.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetHelpCenterResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetHelpCenterResponseData>() {

  private val options = JsonReader.Options.of("helpCenter")

  private val nullableHelpCenterAdapter = moshi.adapter<HelpCenter?>(HelpCenter::class.java, emptySet(),
      "helpCenter")

  @Volatile
  private var constructorRef: Constructor<GetHelpCenterResponseData>? = null

  override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetHelpCenterResponseData").append(')') }

  override fun fromJson(reader: JsonReader): GetHelpCenterResponseData {
    var helpCenter: HelpCenter? = null
    // Bit 0 set means helpCenter was not seen. A JSON null still clears it, so an explicit null
    // stays null instead of taking the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          helpCenter = nullableHelpCenterAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      GetHelpCenterResponseData(
          helpCenter = helpCenter
      )
    } else {
      // Kotlin's default-arguments constructor takes the parameters, an int mask and a marker.
      // With mask -1 it applies helpCenter's default. The lookup is stored in constructorRef so it
      // runs at most once per adapter under normal use.
      val localConstructor: Constructor<GetHelpCenterResponseData> =
          this.constructorRef ?:
              GetHelpCenterResponseData::class.java.getDeclaredConstructor(
              HelpCenter::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          helpCenter,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetHelpCenterResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("helpCenter")
    nullableHelpCenterAdapter.toJson(writer, value_.helpCenter)
    writer.endObject()
  }
}
