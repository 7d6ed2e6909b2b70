/*
 * Handles a click by starting, in the view model's coroutine scope, a request to the view model's
 * component to open a conversation keyed by a FormResponseSubmitted built from every field of the
 * request. It then closes the bottom sheet dialog. Success and failure come back later through two
 * callbacks passed to openConversationAs.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

internal class SubmitClickHandler(
    private val viewModel: ChatFragment,
    private val request: ArticleBoardViewModel.SubmitFormRequest,
    private val dialog: BottomSheetDialog
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val knowledgeBaseViewModel = viewModel.viewModel
        knowledgeBaseViewModel.viewModelScope.launch {
            knowledgeBaseViewModel.component.openConversationAs(
                ConversationKey.FormResponseSubmitted(
                    request.formId,
                    request.formVersion,
                    request.responseId,
                    request.replyToMessageId,
                    request.labels,
                    request.fields,
                    request.responses,
                    request.preSubmit
                ),
                ChatEvent.FormSubmissionSuccessfulEvent::class,
                { event ->
                    // Only the event answering this request shows the success message.
                    when (event.messageId) {
                        // Example: a request replying to message 7 reacts only to an event whose
                        // messageId is 7, and any other event falls through to the empty branch.
                        request.replyToMessageId -> {
                            val text = request.labels?.submitSuccessMessage
                            knowledgeBaseViewModel.viewModelScope.launch {
                                knowledgeBaseViewModel.showSubmitSuccessMessage(text)
                            }
                        }

                        else -> {
                        }
                    }
                },
                {
                    knowledgeBaseViewModel.viewModelScope.launch {
                        // On a failure the snackbar is posted from a new coroutine, not inside the
                        // callback.
                        ClearJob(knowledgeBaseViewModel).run()
                    }
                }
            )
        }
        // Runs as soon as launch returns, so the dialog closes without waiting for the submission
        // to finish.
        dialog.dismiss()
    }

}
