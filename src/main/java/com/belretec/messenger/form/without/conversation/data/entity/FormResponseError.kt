/*
 * Sealed base class for form error responses, each of which carries a type label.
 */
package com.belretec.messenger.form.without.conversation.data.entity

sealed class FormResponseError(open val type: String)
