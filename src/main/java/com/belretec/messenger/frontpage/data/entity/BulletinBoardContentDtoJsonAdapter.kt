/*
 * Reads and writes BulletinBoardContentDto as a JSON object whose only known key is data. Each
 * list element is handled by the List<BoardDataDto> adapter that Moshi supplies, so entry parsing
 * lives in the BoardDataDto adapter. Other keys are skipped when reading and are never written.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BulletinBoardContentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BulletinBoardContentDto>() {
  /**
   * selectName returns 0 for data and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val boardDataAdapter: JsonAdapter<List<BulletinBoardContentDto.BoardDataDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BulletinBoardContentDto.BoardDataDto::class.java), emptySet(), "boardData")

  override fun toString(): String {
    // 45 = 21 characters of prefix + 23 of class name + 1 closing parenthesis.
    val result = StringBuilder(45)
    result.append("GeneratedJsonAdapter(").append("BulletinBoardContentDto").append(')')
    return result.toString()
  }

  /**
   * An empty data array yields an empty list. A null data value throws unexpectedNull, and an
   * object without data throws missingProperty once the whole object has been consumed.
   */
  override fun fromJson(reader: JsonReader): BulletinBoardContentDto {
    var boardData: List<BulletinBoardContentDto.BoardDataDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> boardData =
            boardDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boardData", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BulletinBoardContentDto(
        boardData = boardData ?: throw Util.missingProperty("boardData", "data", reader)
    )
  }

  /**
   * The output is always a single data key holding the serialized list; a null value must be
   * wrapped with nullSafe() instead of being passed here.
   */
  override fun toJson(writer: JsonWriter, value_: BulletinBoardContentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    boardDataAdapter.toJson(writer, value_.boardData)
    writer.endObject()
  }
}
