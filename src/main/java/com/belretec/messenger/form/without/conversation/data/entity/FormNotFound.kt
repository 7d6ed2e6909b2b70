/*
 * Error variant holding only a type string, which it also passes to FormResponseError.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormNotFound(
  override val type: String
) : FormResponseError(type)
