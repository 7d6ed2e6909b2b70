/*
 * Suspend function object that ignores its scope and sends CommandModels.Initialize to the view
 * model component's openConversation.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

class BoardInitializer(private val viewModel: ArticleBoardViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.component.openConversation(CommandModels.Initialize)
    }
}
