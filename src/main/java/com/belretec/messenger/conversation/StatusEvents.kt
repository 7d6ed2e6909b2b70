package com.belretec.messenger.conversation

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.take

/**
 * A failed start asks for a session again when the last one failed; a ban is shown; the others
 * reload the front page.
 */
internal suspend fun FrontPagePresenter.handleStatusEvent(event: ChatStatusEvent) {
    coroutineScope {
        when (event) {
            ChatStatusEvent.FAILED_INIT -> {
                // Reads just the first auth event; the auth snapshot is reloaded only when that
                // event is FAILED.
                if (sessionStore.observeEvents().take(1).last() == SubmitStatus.FAILED) {
                    // The front page waits for the reloaded session, so the reload must have left
                    // the last run's FAILED behind first.
                    sessionStore.loadSnapshot()
                    sessionStore.observeEvents().first { it != SubmitStatus.FAILED }
                }
                loadFrontPage()
            }
            ChatStatusEvent.FAILED_TO_FETCH_CONVERSATIONS -> {
                loadFrontPage()
            }
            ChatStatusEvent.USER_BANNED -> {
                allConversationsStateHolder.setStatusListener(event)
            }
            ChatStatusEvent.USER_UNBANNED -> {
                loadFrontPage()
            }
        }
    }
}
