/*
 * Reads and writes FileUploadResponse as a JSON object with a single "files" array, delegating
 * each element to Moshi's adapter for AttachmentInfo. Unknown keys are skipped, and a null or
 * missing "files" throws, so a successful read always yields a non-null list, possibly empty.
 */
package com.belretec.messenger.chat.data.model

import com.belretec.entities.domain.AttachmentInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FileUploadResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FileUploadResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("files")

  private val filesAdapter: JsonAdapter<List<AttachmentInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentInfo::class.java), emptySet(), "files")

  /**
   * Capacity 40 fits exactly: 21 prefix characters, 18 for the class name, 1 parenthesis.
   */
  override fun toString(): String = buildString(40) {
  append("GeneratedJsonAdapter(").append("FileUploadResponse").append(')') }


  override fun fromJson(reader: JsonReader): FileUploadResponse {
    var files: List<AttachmentInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "files"; a duplicate key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> files = filesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("files", "files",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so absence is detected only once the whole object is read.
    return FileUploadResponse(files ?: throw Util.missingProperty("files", "files", reader))
  }

  override fun toJson(writer: JsonWriter, value: FileUploadResponse?) {
    // Writing null is refused; wrap with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("files")
    filesAdapter.toJson(writer, value.files)
    writer.endObject()
  }
}
