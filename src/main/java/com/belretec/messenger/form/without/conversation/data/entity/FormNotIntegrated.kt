/*
 * Error variant holding only a type string, also handed to the FormResponseError constructor.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormNotIntegrated(
  override val type: String
) : FormResponseError(type)
