package com.belretec.messenger.conversation

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * A failed start asks for a session again when the last one failed; a ban is shown; the others
 * reload the front page.
 */
internal suspend fun FrontPagePresenter.handleStatusEvent(event: ChatStatusEvent) {
    coroutineScope {
        when (event) {
            ChatStatusEvent.FAILED_INIT -> {
                // Reads just the first auth event; the auth snapshot is reloaded in a child
                // coroutine only when that event is FAILED.
                if (sessionStore.observeEvents().take(1).last() == SubmitStatus.FAILED) {
                    // Reload the auth snapshot alongside the front page
                    launch {
                        sessionStore.loadSnapshot()
                    }
                }
                // coroutineScope does not return until the launched snapshot reload has finished
                // as well.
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
