/*
 * For each emitted connection state, updates the refresh button inside the error-content layout of
 * the knowledge-base article dialog.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ConnectionObserver.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class ErrorContentCollector(private val dialog: KnowledgeBaseArticleDialog) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        ViewStyleUtils.updateRefreshButton(
            KnowledgeBaseArticleDialog.getBinding(dialog).includeErrorContent,
            value
        )
    }
}
