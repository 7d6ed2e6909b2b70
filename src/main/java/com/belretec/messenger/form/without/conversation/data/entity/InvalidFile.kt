/*
 * Describes one file-related validation failure: the id of the field and the reason it failed.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvalidFile(
  val fieldId: String,
  val reason: Reason
) : SealedBase() {
  /**
   * Moshi reads and writes these constants using their Json names, not this value, so the two
   * spellings can drift apart if only one is edited.
   */
  enum class Reason(val value: String) {
    @Json(name = "invalid-file-size") INVALID_FILE_SIZE("invalid-file-size"),
    @Json(name = "invalid-checksum") INVALID_CHECKSUM("invalid-checksum"),
    @Json(name = "file-size-exceeds-limit") FILE_SIZE_EXCEEDS_LIMIT("file-size-exceeds-limit"),
    @Json(name = "invalid-mime-type") INVALID_MIME_TYPE("invalid-mime-type"),
    @Json(name = "unsafe-html-as-plain-text") UNSAFE_HTML_AS_PLAIN_TEXT("unsafe-html-as-plain-text"),
  }
}
