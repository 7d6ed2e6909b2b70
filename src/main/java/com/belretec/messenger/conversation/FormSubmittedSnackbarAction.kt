/*
 * Requests a success snackbar through the view model's snackbar event stream, carrying the given
 * message, with the form-submitted string as its action label.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.R

private class FormSubmittedSnackbarAction(
    private val viewModel: ArticleBoardViewModel,
    private val message: String
) {
    fun postSnackbar() {
        viewModel.snackBarEvents.tryEmit(ArticleBoardViewModel.SnackBarRequest(
            icon = R.drawable.ic_dixa_snackbar_success,
            message = message,
            actionLabelId = R.string.dixa_form_submitted_snackbar_text
        ))
    }
}
