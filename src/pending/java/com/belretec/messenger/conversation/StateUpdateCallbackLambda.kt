/*
 * Plain lambda that calls showFailure with the key and failure on the chat's
 * conversationStateHolder, then runs the non-null callback.
 */
package com.belretec.messenger.conversation

internal class StateUpdateCallbackLambda(
    private val chat: ChatComponent,
    private val key: ConversationKey,
    private val failure: Failure,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        chat.conversationStateHolder.showFailure(key, failure)
        callback()
    }
}
