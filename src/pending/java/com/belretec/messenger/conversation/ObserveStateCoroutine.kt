/*
 * Coroutine body that collects the dialog view model's state flow and passes each triple to
 * ArticleStateHandler.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObserveStateCoroutine : suspend (CoroutineScope) -> Unit {
    private final val dialog: KnowledgeBaseArticleDialog

    constructor(knowledgeBaseArticleDialog: KnowledgeBaseArticleDialog) {
        this.dialog = knowledgeBaseArticleDialog
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a handler still running when a newer triple arrives.
        this.dialog.getViewModel().stateFlow().collectLatest(ArticleStateHandler(this.dialog))
    }
}
