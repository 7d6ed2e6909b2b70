/*
 * Callback that forwards a form response to ArticleBoardViewModel by building a SubmitFormRequest
 * from it and emitting that request on submitFormEvents.
 */
package com.belretec.messenger.conversation

internal class PostStateAction(
    private val viewModel: ArticleBoardViewModel,
    private val params: FormResponse
) : () -> Unit {

    /**
     * Not a suspend function, so the request is offered with tryEmit rather than a suspending
     * emit.
     */
    override fun invoke() {
        // The request copies every field of the response one to one.
        viewModel.submitFormEvents.tryEmit(
            ArticleBoardViewModel.SubmitFormRequest(
                formId = params.formId,
                formVersion = params.formVersion,
                responseId = params.responseId,
                replyToMessageId = params.replyToMessageId,
                labels = params.labels,
                fields = params.fields,
                responses = params.responses,
                preSubmit = params.preSubmit
            )
        )
    }
}
