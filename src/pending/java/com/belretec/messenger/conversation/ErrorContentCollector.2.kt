/*
 * For each conversation update, it reads the fragment's error-content binding afresh and has
 * ErrorContentRenderer update the refresh button from that update.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorContentCollector(
    private val fragment: ConversationSummaryFragment,
) : FlowCollector<SocketComponent.ConversationUpdate> {

    override suspend fun emit(value: SocketComponent.ConversationUpdate) {
        val binding = fragment.binding.includeErrorContent
        ErrorContentRenderer.updateRefreshButton(binding, value)
    }

}
