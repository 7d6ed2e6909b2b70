/*
 * Unpacks each emitted Triple and hands its parts, together with the stored key, to
 * ChatConnectionManager.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatItemProvider.ChatItem
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector2<T>(
    private val owner: ChatConnectionManager,
    private val key: String
) : FlowCollector<Triple<Boolean, ChatItem, ProcessState>> {
    override suspend fun emit(value: Triple<Boolean, ChatItem, ProcessState>) {
        val (component1, component2, component3) = value;
        // The parts keep the Triple's order: the flag, then the chat item, then the process state.
        // The owner is passed explicitly because the handler is called through the class rather
        // than on the instance.
        ChatConnectionManager.onConnectionStateChanged(owner, component1, component2, component3, key);
    }
}
