package com.belretec.messenger.conversation

import com.belretec.messenger.R
import com.belretec.messenger.conversation.ArticleBoardViewModel.SnackBarRequest

internal class ClearJob(private val viewModel: ArticleBoardViewModel) {

    suspend fun run() {
        // tryEmit lets this run off the main thread; the chat screen shows the snackbar when it
        // collects the request.
        viewModel.snackBarEvents.tryEmit(SnackBarRequest(
            null,
            R.string.dixa_form_submit_failed_snackbar_text,
            R.drawable.ic_dixa_snackbar_error
        ))
    }
}
