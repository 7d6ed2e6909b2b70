/*
 * Lists the UI states around a form: idle, a requested form with its answers, submitting, a
 * rejected submission keeping its responses, or a load failure.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.entity.FormDto
import com.belretec.messenger.form.without.conversation.data.entity.SealedBase

sealed class ViewState {

    object Idle : ViewState()

    data class FormRequested(
        val form: FormDto,
        val formResponses: Map<String, FormValue>
    ) : ViewState()

    object Submitting : ViewState()

    data class FormSubmitError(
        val invalidInputs: List<SealedBase>,
        val responses: Map<String, FormValue>,
    ) : ViewState()

    /**
     * reason defaults to null, so a load failure may carry no cause.
     */
    data class FormLoadError(
        val reason: Throwable? = null
    ) : ViewState()
}
