/*
 * Sends a conversation request and suspends until the first reply arrives, either a matched event
 * or an update for the same conversation. It returns the matched event, or null when the update
 * comes first.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.toEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.take

internal class EventAwaiter(
    private val viewModel: SocketComponent,
    private val request: ChatEvent.ConversationRequest
) : suspend (CoroutineScope) -> ChatEvent.MatchedEvent? {

    override suspend fun invoke(scope: CoroutineScope): ChatEvent.MatchedEvent? =
        merge(
            viewModel.socket.eventsOf(ChatEvent.MatchedEvent::class),
            viewModel.socket.eventsOf(ChatEvent.ConversationEvent.ConversationUpdate::class)
                .filter { it.conversationId == request.conversationId },
        )
            .onStart {
                // Verification is marked in progress and the request is sent once collection of
                // the merged events begins.
                viewModel.verificationState.emit(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_IN_PROGRESS)
                viewModel.socket.sendEvent(request.toEvent())
            }
            .take(1)
            .single() as? ChatEvent.MatchedEvent
}
