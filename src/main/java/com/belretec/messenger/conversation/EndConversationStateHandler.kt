/*
 * Maps each auth view state onto the end-conversation dialog's controls. While loading, both
 * buttons are disabled and the progress bar is shown in place of the end button's label. Any other
 * state re-enables the buttons, restores the label and hides the progress bar, and a failure also
 * reveals the error text.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.R

internal class EndConversationStateHandler(
    private val fragment: EndConversationFragment
) : (AuthStateViewModel.ViewState) -> Unit {
    override fun invoke(it: AuthStateViewModel.ViewState) {
        if (it == AuthStateViewModel.ViewState.Loading) {
            fragment.binding.buttonEndConversation.isEnabled = false
            fragment.binding.buttonCancel.isEnabled = false
            // The label is cleared here and put back from the string resource in the else branch.
            fragment.binding.buttonEndConversation.text = ""
            fragment.binding.progressBar.show()
            fragment.binding.errorTextView.hide()
        } else {
            // Only the loading branch hides the error text, so after a failure it stays visible
            // through later non-loading states until the next load.
            if (it == AuthStateViewModel.ViewState.Failure) {
                fragment.binding.errorTextView.show()
            }
            fragment.binding.buttonEndConversation.isEnabled = true
            fragment.binding.buttonCancel.isEnabled = true
            fragment.binding.buttonEndConversation.text = fragment.getString(R.string.dixa_end_conversation_title)
            fragment.binding.progressBar.hide()
        }
    }
}
