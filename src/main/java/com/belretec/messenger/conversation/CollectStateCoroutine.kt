/*
 * Coroutine body for the front page that watches connection states, using
 * ConversationUpdatesLoader to get the flow and VisibilityCollector to handle each state.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CollectStateCoroutine : suspend (CoroutineScope) -> Unit {
    private final val frontpage: FrontpageFragment

    constructor(frontpageFragment: FrontpageFragment) {
        this.frontpage = frontpageFragment
    }

    // Obtains the update flow on the IO dispatcher, then collects it
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = withContext(Dispatchers.IO, ConversationUpdatesLoader(this.frontpage))
        // collect suspends until the flow completes or the launching coroutine is cancelled, so
        // this body lives as long as the flow.
        flow.collect(VisibilityCollector(this.frontpage))
    }
}
