/*
 * Reads and writes ApiResponseError JSON, tracking in a bitmask whether the optional "errors" key
 * appeared. When it did, fromJson calls the plain constructor. When it did not, fromJson calls
 * Kotlin's default-arguments constructor, found once by reflection and cached in constructorRef.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponseError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfApiErrorAdapter: JsonAdapter<List<ApiError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiError::class.java), emptySet(),
      "errors")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
   * calls may simply look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<ApiResponseError>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiResponseError").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiResponseError {
    var errors: List<ApiError>? = null
    // All bits start set, meaning every defaulted parameter still needs its default; bit 0 belongs
    // to errors.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errors = nullableListOfApiErrorAdapter.fromJson(reader)
          // The bit clears even when the value is JSON null, so an explicit null is kept as read.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiResponseError(
          errors = errors
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ApiResponseError> = this.constructorRef ?:
          ApiResponseError::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // For {} the mask stays -1, so bit 0 tells the constructor to apply the errors default; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          errors,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiResponseError?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfApiErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}
