/*
 * Reads and writes ApiResponseError JSON with Moshi, mapping the optional "errors" key to a list
 * of ApiError through a parameterized list adapter. fromJson records in a bit mask whether the key
 * was seen. It then builds the object with the plain constructor if the key was present. Otherwise
 * it uses Kotlin's default-argument constructor, looked up by reflection and cached in
 * constructorRef. toJson emits the "errors" name and delegates the value to the list adapter.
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
import java.lang.reflect.Constructor

public class ApiResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponseError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfApiErrorAdapter: JsonAdapter<List<ApiError>?> =
      MoshiAdapters.createAdapter(moshi, Types.newParameterizedType(List::class.java,
      ApiError::class.java), "errors", "moshi.adapter(Types.newP…ptySet(),\n      \"errors\")")

  /**
   * Holds the cached default-argument constructor. It is volatile so a lookup stored by one thread
   * is seen by others; at worst two threads each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<ApiResponseError>? = null

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(38)
      , "GeneratedJsonAdapter(", "ApiResponseError", ')', "toString(...)")

  public override fun fromJson(reader: JsonReader): ApiResponseError {
    var errors: List<ApiError>? = null
    // All bits set means every defaultable parameter still takes its default; bit 0 stands for
    // errors.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The key counts as supplied even when its value is JSON null, because the bit is
          // cleared regardless.
          errors = nullableListOfApiErrorAdapter.fromJson(reader)
          // Clear the default bit of the errors parameter
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"errors":[]} clears bit 0, giving 0xfffffffe, so the primary constructor runs. {}
    // leaves the mask at -1 and takes the reflective path, where errors gets its declared default.
    return if (mask0 == 0xfffffffe.toInt()) {
      ApiResponseError(
          errors = errors
      )
    } else {
      val localConstructor = this.constructorRef ?:
          ApiResponseError::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot, and set bits in mask0 tell the
      // constructor which declared defaults to apply.
      localConstructor.newInstance(
          errors,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ApiResponseError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfApiErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
