package com.belretec.messenger.form.without.conversation.data.entity

import com.belretec.messenger.conversation.SealedBase
import com.squareup.moshi.JsonClass

/**
 * The annotation asks Moshi codegen to generate InvalidFileJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class InvalidFile(
  val fieldId: String,
  val reason: Reason
) : SealedBase() {
  enum class Reason(val value: String)
}
