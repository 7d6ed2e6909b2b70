package com.belretec.messenger.conversation

import com.belretec.messenger.R

private class FormSubmittedSnackbarAction(
    private val viewModel: ArticleBoardViewModel,
    private val message: String
) {
    /**
     * postValue allows calling from any thread; the observer receives the request on the main
     * thread.
     */
    fun postSnackbar() {
        viewModel.snackBarEvents.postValue(ArticleBoardViewModel.SnackBarRequest(
            icon = R.drawable.ic_dixa_snackbar_success,
            message = message,
            actionLabelId = R.string.dixa_form_submitted_snackbar_text
        ))
    }
}
