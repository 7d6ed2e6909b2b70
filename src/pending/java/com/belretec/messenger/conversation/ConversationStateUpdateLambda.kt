/*
 * Plain lambda that calls showItem with the key and action on the chat's conversationStateHolder,
 * then runs the optional callback.
 */
package com.belretec.messenger.conversation

internal class ConversationStateUpdateLambda(
    private val chat: ChatComponent,
    private val key: ConversationKey,
    private val action: StateAction,
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        chat.conversationStateHolder.showItem(key, action)
        callback?.invoke()
    }
}
