/*
 * Reads and writes FindArticlesPostFilters as JSON through Moshi. fromJson reads the pinState and
 * tags keys through delegate adapters and tracks in a bit mask which of the two defaulted
 * parameters appeared. If both appeared it calls the primary constructor; otherwise it uses a
 * reflectively found defaults constructor cached in constructorRef. toJson writes both keys with
 * the same delegates.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [FindArticlesPostFilters].
 */
class FindArticlesPostFiltersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindArticlesPostFilters>() {
  /**
   * Index 0 is pinState and index 1 is tags; these indices select the when branches and the mask
   * bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pinState", "tags")
  private val nullablePinStateAdapter: JsonAdapter<FindArticlesPostFilters.PinState?> =
      moshi.adapter(FindArticlesPostFilters.PinState::class.java, emptySet(), "pinState")
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  @Volatile
  private var constructorRef: Constructor<FindArticlesPostFilters>? = null

  /**
   * A capacity of 45 equals the length of GeneratedJsonAdapter(FindArticlesPostFilters).
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FindArticlesPostFilters").append(')')
  }

  override fun fromJson(reader: JsonReader): FindArticlesPostFilters {
    var pinState: FindArticlesPostFilters.PinState? = null
    var tags: List<String>? = null
    // Bit 0 is cleared when pinState is read and bit 1 when tags is read; unknown keys leave the
    // mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pinState = nullablePinStateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // With both bits cleared the mask is 0xfffffffc. For example, {} keeps -1 and {"tags":[]}
    // gives 0xfffffffd; both go to the reflective constructor, which applies the default for every
    // bit still set.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FindArticlesPostFilters(
          pinState = pinState,
          tags = tags
      )
    }  else {
      // Reflectively invoke the synthetic defaults constructor, then pass in all other parameters
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FindArticlesPostFilters> =
          this.constructorRef ?:
              FindArticlesPostFilters::class.java.getDeclaredConstructor(FindArticlesPostFilters.PinState::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          pinState,
          tags,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here unless the adapter is wrapped with nullSafe(), as the message says.
   */
  override fun toJson(writer: JsonWriter, value: FindArticlesPostFilters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pinState")
    nullablePinStateAdapter.toJson(writer, value.pinState)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value.tags)
    writer.endObject()
  }
}
