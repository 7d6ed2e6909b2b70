package com.belretec.messenger.conversation

class FormFlowCollector(
    private val viewModel: ContactUsFormFragment,
    private val formRef: FormState.FormRequested,
) {
    /**
     * Re-binds the whole form each time the upload flow for this form's id emits; the emitted
     * value itself is ignored.
     */
    suspend fun collect() = viewModel.viewModel.formFileUploader
        .observeUploads(formRef.form.formId)
        .collect {
            viewModel.formView.bind(viewModel.formBinding, false)
        }
}
