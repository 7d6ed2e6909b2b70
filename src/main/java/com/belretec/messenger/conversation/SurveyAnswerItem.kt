/*
 * Shows a bot chat message that asks for a free-text answer and passes the answer to a callback.
 * bindViews fills in the fixed content and calls applyState with the message's current state.
 * Later state changes arrive as RespondableMessageStateChange payloads and go through the same
 * applyState. While the item is Idle or Skipped, a text watcher enables the send button and shows
 * the error message according to the typed text. submitAnswer sends the trimmed text under a new
 * random id.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import com.belretec.messenger.R
import java.util.UUID

internal class SurveyAnswerItem(
    message: ChatMessage.ChatInput,
    private val organizationName: String,
    private val responseSubmittedCallback: (ConversationKey.ChatInputResponseSubmitted) -> Unit,

    ) : BindableItem<ChatMessage.ChatInput, AnswerResultBinding>(message) {

    /**
     * Built once, on the first blank edit, from whatever binding exists then. If there is no
     * binding at that moment, the cached value stays null.
     */
    private val errorMessage: SpannableString? by lazy {
        binding?.getTextWithDrawable(
            R.string.dixa_input_empty_error,
            R.drawable.ic_dixa_error_message
        )
    }
    override val layoutId: Int
        get() = R.layout.dixa_item_chat_input
    override val bindingInflater = AnswerResultBinding::bind

    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        // Other payloads, and states that are not ChatInputState, only get the base class
        // handling.
        if (payload is MessageChange.RespondableMessageStateChange) {
            val newState = payload.newState
            if (newState is ChatMessage.ChatInput.ChatInputState) {
                applyState(newState)
            }
        }
    }

    private fun applyState(newState: ChatMessage.ChatInput.ChatInputState) {
        binding?.apply {
            when (newState) {
                is ChatMessage.ChatInput.ChatInputState.Idle,
                is ChatMessage.ChatInput.ChatInputState.Skipped,
                -> {
                    // Idle and Skipped reopen the editable input. Send stays disabled until the
                    // watcher sees non-blank text.
                    card.setVisible(false)
                    includeEdit.root.setVisible(true)
                    includeEdit.sendButton.setButtonEnabled(false)
                    setSendingState(false)
                    includeEdit.answerEditText.addTextChangedListener(
                        AnswerTextWatcher(includeEdit, this@SurveyAnswerItem)
                    )
                }

                is ChatMessage.ChatInput.ChatInputState.Responded -> {
                    // Responded keeps the input visible but shows the sending look: the field is
                    // disabled, the progress bar is shown and the send label is cleared.
                    card.setVisible(false)
                    includeEdit.root.setVisible(true)
                    setSendingState(true)
                    includeEdit.sendButton.setButtonEnabled(false)
                }

                is ChatMessage.ChatInput.ChatInputState.Locked -> {
                    // Locked swaps the input for a read-only card that shows the label and the
                    // answer carried by the state.
                    includeEdit.root.setVisible(false)
                    card.setVisible(true)
                    resultLabel.text = data.label
                    resultAnswer.text = newState.answer
                }

                is ChatMessage.ChatInput.ChatInputState.Expired -> {
                    // Expired hides both the input and the result card.
                    includeEdit.root.setVisible(false)
                    card.setVisible(false)
                }
            }
        }
    }

    private fun setSendingState(isSending: Boolean) {
        binding?.includeEdit?.apply {
            // The button is made visible in both modes; only its label, enablement of the field
            // and the progress bar depend on isSending.
            sendButton.setVisible(true)
            answerEditText.isEnabled = !isSending
            progressBar.setVisible(isSending)
            sendButton.text = if (isSending) "" else getString(R.string.dixa_send)
        }
    }

    override fun bindViews(binding: AnswerResultBinding) {
        binding.apply {
            timeStamp.hide()
            messageText.formatText(data.message, "text/html")
            photo.apply {
                setBotState()
                setAgent(
                    organizationName,
                    null,
                    fontSize = 10
                )
            }
            includeEdit.answerLabel.text = data.label
            includeEdit.answerLabel.markRequired()
            includeEdit.answerEditText.hint = data.placeholder
            applyState(data.state)
            // Reads the item's binding property rather than the parameter; if that property is
            // null, no click listener is attached.
            this@SurveyAnswerItem.binding?.includeEdit?.sendButton?.setDebouncedClickListener(
                OnDismissClickListener(this@SurveyAnswerItem)
            )
        }
    }

    fun submitAnswer() {
        binding?.includeEdit?.apply {
            // There is no blank check here; the watcher keeps send disabled while the text is
            // blank.
            val answerText = answerEditText.text.toString().trim()
            responseSubmittedCallback.invoke(
                ConversationKey.ChatInputResponseSubmitted(
                    UUID.randomUUID().toString(),
                    data.messageId,
                    answerText
                )
            )
            // Writing back the trimmed text fires any attached watcher again, which re-checks the
            // trimmed value.
            answerEditText.setText(answerText)
        }
    }

    class AnswerTextWatcher(
        private val answerInput: AnswerInputBinding,
        private val item: SurveyAnswerItem
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // For example, "  " counts as invalid and keeps send disabled with the error shown,
            // while " a" clears the error and enables send.
            val isInputInvalid = s == null || s.isBlank()
            answerInput.answerInputLayout.isErrorEnabled = isInputInvalid
            answerInput.answerInputLayout.error = if (isInputInvalid) {
                item.errorMessage
            } else {
                null
            }
            answerInput.sendButton.setButtonEnabled(!isInputInvalid)
        }

    }
}
