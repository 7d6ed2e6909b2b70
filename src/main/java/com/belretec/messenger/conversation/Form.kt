/*
 * Holds a form's fields, optional labels and pre-submit data, and identifiers.
 */
package com.belretec.messenger.conversation

data class Form(
    val labels: Labels?,
    val fields: List<FormField>,
    val preSubmit: PreSubmit?,
    val formId: String,
    val formVersion: Int?,
    val messageId: String,
)
