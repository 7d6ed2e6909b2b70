/*
 * Suspend block that returns the front page view model's flow of connection states;
 * CollectStateCoroutine runs it on the IO dispatcher before collecting the result.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class ConversationUpdatesLoader : suspend (CoroutineScope) -> Flow<ChatConnection.ConnectionState> {
    private final val frontpage: FrontpageFragment

    constructor(frontpageFragment: FrontpageFragment) {
        this.frontpage = frontpageFragment
    }

    override suspend fun invoke(scope: CoroutineScope): Flow<ChatConnection.ConnectionState> {
        return this.frontpage.viewModel.getContentFlow()
    }
}
