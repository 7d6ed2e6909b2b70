package com.belretec.messenger.conversation

/**
 * Predicate that matches chat messages whose id equals the id carried by a message-removal
 * request.
 */
private class MatchByIdPredicate(private val request: CommandModels.MessageRemoveRequested) : Function1<ChatMessage, Boolean> {

    override fun invoke(message: ChatMessage): Boolean = message.messageId == request.messageId
}
