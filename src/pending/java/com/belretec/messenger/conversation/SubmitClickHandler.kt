package com.belretec.messenger.conversation

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

internal class SubmitClickHandler(
    private val viewModel: ChatFragment,
    private val request: KnowledgeBaseViewModel.SubmitFormRequest,
    private val dialog: BottomSheetDialog
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val knowledgeBaseViewModel = viewModel.knowledgeBaseViewModel
        // The launch runs in the knowledge base view model's scope, so the request outlives this
        // click and the dialog closed below.
        knowledgeBaseViewModel.viewModelScope.launch {
            knowledgeBaseViewModel.dialogOpener.openConversationAs(
                request = ConversationRequest.SubmitForm(
                    request.requestId,
                    request.formId,
                    request.answers,
                    request.contact,
                    request.form,
                    request.channelId,
                    request.locale,
                    request.attachments
                ),
                eventType = Event::class,
                onWebSocketEvent = { event ->
                    // Only the event answering this request shows the success message.
                    when (event.requestId) {
                        // Events for other request ids fall through to the empty branch and are
                        // ignored.
                        request.requestId -> {
                            // With no form, null is passed as the success text.
                            val text = request.form?.submitSuccessMessage
                            knowledgeBaseViewModel.viewModelScope.launch {
                                knowledgeBaseViewModel.showSubmitSuccessMessage(text)
                            }
                        }

                        else -> {
                        }
                    }
                },
                onSnooze = {
                    knowledgeBaseViewModel.viewModelScope.launch {
                        // On snooze the job is cleared from a new coroutine, not inside the
                        // callback.
                        knowledgeBaseViewModel.clearJob()
                    }
                }
            )
        }
        // Runs right after launching, before the request completes, so the dialog closes even if
        // submission fails.
        dialog.dismiss()
    }

}
