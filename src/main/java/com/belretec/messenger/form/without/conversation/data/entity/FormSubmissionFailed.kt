/*
 * Error variant with a type string and a list of failed entries, each a SealedBase value.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormSubmissionFailed(
  override val type: String,
  val failedValidations: List<SealedBase>
) : FormResponseError(type)
