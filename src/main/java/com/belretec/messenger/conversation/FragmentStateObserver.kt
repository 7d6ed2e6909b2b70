/*
 * Shows each snack bar request as a snackbar in the fragment's root container; a null message
 * falls back to actionLabelId's string.
 */
package com.belretec.messenger.conversation

internal class FragmentStateObserver(private val fragment: ChatFragment) : (ArticleBoardViewModel.SnackBarRequest) -> Unit {
    override fun invoke(value: ArticleBoardViewModel.SnackBarRequest) {
        val message = value.message ?: fragment.getString(value.actionLabelId)
        fragment.showSnackbar(message, value.icon, fragment.binding.rootContainer)
    }
}
