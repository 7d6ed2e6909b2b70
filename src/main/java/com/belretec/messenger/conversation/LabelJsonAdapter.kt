/*
 * Reads a JSON value of an unsupported subtype, logs its label and always returns null. fromJson
 * reads the label from a peeked copy, then skips the value on the real reader so parsing can
 * continue. toJson always throws.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class LabelJsonAdapter(private val labelKey: String) : JsonAdapter<Any?>() {

	private val defaultValue: Any? = null

	override fun fromJson(reader: JsonReader): Any? {
		reader.peekJson().use { peeked ->
			val label = try {
				try {
					peeked.readLabel()
				} catch (e: Exception) {
					Logger.error(throwable = e)
				}
			} finally {
				// always consume the value on the original reader
				reader.skipValue()
			}
			Logger.error("Subtype '$label' is not supported. Falling back to default value ($defaultValue).")
		}
		return defaultValue
	}

	override fun toJson(writer: JsonWriter, value: Any?) =
		throw JsonDataException("Serialization not supported for subtype: $value")

	private fun JsonReader.readLabel(): String {
		beginObject()
		while (hasNext()) {
			// The options are built on each call; only an exact labelKey name returns its string,
			// and every other name is skipped along with its value.
			when (selectName(JsonReader.Options.of(labelKey))) {
				0 -> return nextString()
				else -> {
					skipName()
					skipValue()
				}
			}
		}
		throw JsonDataException("Missing label for $labelKey")
	}
}
