package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow

/** Chat socket connection controller. */
internal interface ChatSocketController {
    /** Returns the flow of emitted events. */
    fun getEvents(): Flow<ConversationResult2>

    /** Sets the token. */
    fun setToken(token: String?)

    /** Sets the connection listener. */
    fun setConnectionListener(listener: ChatEvent)

    /** Sets the message listener. */
    fun setMessageListener(listener: Outcome)

    /** Sets the status listener. */
    fun setStatusListener(listener: ChatStatusEvent)

    /** Sets the error handler. */
    fun setErrorHandler(handler: FrontpageUiItems)

    /** Closes the connection. */
    fun close()

    /** The state of the conversation [conversationId], one holder per conversation. */
    fun createStateHolder(conversationId: String): FrontPageView

    /** The states of the conversations that have a holder, as they change. */
    fun observeArticles(): Flow<ConversationState>
}
