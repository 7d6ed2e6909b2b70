/*
 * On each emitted Boolean, launches a ConversationRefresher in the owner's scope without waiting
 * for it.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class EmitLaunchCollector<T>(
    private val owner: ChatComponent,
    private val screenName: String
) : FlowCollector<Boolean> {
    override suspend fun emit(anyClass: Boolean) {
        // emit returns as soon as the coroutine is launched. The emitted value itself is never
        // read.
        owner.getScope().launch(block = ConversationRefresher(owner, screenName));
    }
}
