/*
 * A FormResponseError variant that carries only its type string, mapped by Moshi.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormEndpointNotFound(
    override val type: String
) : FormResponseError(type)
