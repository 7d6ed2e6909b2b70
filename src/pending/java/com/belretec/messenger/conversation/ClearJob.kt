package com.belretec.messenger.conversation

import com.belretec.messenger.R
import com.belretec.messenger.conversation.KnowledgeBaseViewModel.SnackBarRequest

internal class ClearJob(private val viewModel: KnowledgeBaseViewModel) {

    suspend fun run() {
        // postValue lets this run off the main thread; observers get the value on the main thread,
        // and only the last of several quick posts.
        viewModel.snackBarEvents.postValue(SnackBarRequest(
            R.drawable.ic_dixa_snackbar_error,
            null,
            R.string.dixa_form_submit_failed_snackbar_text
        ))
    }
}
