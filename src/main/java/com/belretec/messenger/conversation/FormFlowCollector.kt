/*
 * Rebinds the form view each time the uploader emits a response for the requested form; collection
 * suspends until cancelled.
 */
package com.belretec.messenger.conversation

internal class FormFlowCollector(
    private val viewModel: ContactUsFormFragment,
    private val formRef: ViewState.FormRequested,
) {
    suspend fun collect(): Nothing = viewModel.viewModel.formFileUploader
        .observeResponses(formRef.form.formId)
        .collect {
            viewModel.formView.bind(viewModel.formBinding, false)
        }
}
