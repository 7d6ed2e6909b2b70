package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Adapts the view model's form submission to a `(FormResponse) -> Unit` callback.
 */
internal class SubmitFormReference(
    private val viewModel: ArticleBoardViewModel
) : (FormResponse) -> Unit {
    /**
     * The job runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun submitForm(formResponse: FormResponse) {
        viewModel.viewModelScope.launch { PostStateAction(viewModel, formResponse)() }
    }
    override fun invoke(formResponse: FormResponse) = submitForm(formResponse)
}
