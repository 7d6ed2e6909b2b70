/*
 * Describes a form by id, version, submit label, success message and field list, for Moshi
 * mapping.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormDto(
  val formId: String,
  val formVersion: String,
  val submitButtonLabel: String,
  val submitSuccessMessage: String,
  val fields: List<FieldDto>,
)
