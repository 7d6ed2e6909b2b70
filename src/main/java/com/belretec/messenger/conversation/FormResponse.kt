/*
 * Holds one form submission: ids, the message it replies to, fields and keyed responses.
 */
package com.belretec.messenger.conversation

data class FormResponse(
    val formId: String, val formVersion: Int?, val responseId: String,
    val replyToMessageId: String, val labels: Labels?, val fields: List<FormField>,
    val responses: Map<String, FormValue>, val preSubmit: PreSubmit?
)
