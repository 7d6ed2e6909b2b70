/*
 * Records one failed field check as the field's id plus its validation details, neither nullable.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormFieldSubmissionValidationFailed(
  val fieldId: String,
  val validation: ValidationDto
) : SealedBase()
