/*
 * Renders ChatFragment's UI state. Content and loading are passed to the fragment's render
 * methods. An error hides the shimmer and shows an indefinite snackbar whose message depends on
 * the exception, with its dismiss callback set to a retry listener.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.R
import com.google.android.material.snackbar.BaseTransientBottomBar

internal class UiStateObserver(
    private val fragment: ChatFragment
) : (ChatUiState) -> Unit {

  override fun invoke(uiState: ChatUiState) {
    when (uiState) {
      is ChatUiState.Content -> fragment.renderContent(uiState)
      ChatUiState.Loading -> fragment.renderLoading(uiState)
      is ChatUiState.Error -> {
        // Without a conversation parcel, the id is null and the conversation counts as neither
        // empty nor closed.
        val conversationId = fragment.conversationParcel?.id
        val isEmpty = fragment.conversationParcel?.isEmpty == true
        val isClosed = fragment.conversationParcel?.isClosed == true
        fragment.setShimmerVisibility(false, conversationId, isEmpty, isClosed)

        val exception = uiState.reason
        // IdentityException selects the "unable to start a new conversation" message; any other
        // reason selects the network-issues message.
        val errorRes = when (exception) {
          is IdentityException -> R.string.dixa_unable_to_start_new_conversation_error
          else -> R.string.dixa_network_issues_error_message
        }

        DixaSnackbar
            .make(fragment.binding.coordinatorLayout, BaseTransientBottomBar.LENGTH_INDEFINITE)
            .setIconResource(R.drawable.ic_dixa_snackbar_error)
            .setTextResId(errorRes)
            .enableDismiss()
            .setDismissCallback(RetryClickListener(fragment))
            .show()
      }
    }
  }
}
