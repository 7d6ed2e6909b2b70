/*
 * Derives the next ConversationState from the previous state, chat events and chat items.
 */
package com.belretec.messenger.conversation

internal interface FormTransformer {
    fun transform(previousState: ConversationState, chatEvents: List<ChatEvent>, chatItems: List<ChatItem>): ConversationState
}
