package com.belretec.messenger.conversation

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Only CreateTopic, TopicCreated, Forwarded and InactivityTimeoutReached have handling; any other
 * event is ignored.
 */
internal suspend fun FrontPagePresenter.handleStatusEvent(event: ChatStatusEvent) {
    coroutineScope {
        when (event) {
            ChatStatusEvent.CreateTopic -> {
                // Reads just the first auth event; the auth snapshot is reloaded in a child
                // coroutine only when that event is FAILED.
                if (authComponent.observeEvents().take(1).last() == SubmitStatus.FAILED) {
                    // Reload the auth snapshot alongside the front page
                    launch {
                        authComponent.loadSnapshot()
                    }
                }
                // coroutineScope does not return until the launched snapshot reload has finished
                // as well.
                loadFrontPage()
            }
            ChatStatusEvent.TopicCreated -> {
                loadFrontPage()
            }
            ChatStatusEvent.Forwarded -> {
                statusEventListener.onStatusEvent(event)
            }
            ChatStatusEvent.InactivityTimeoutReached -> {
                loadFrontPage()
            }
            else -> Unit
        }
    }
}
