/*
 * Coroutine body that wraps the serialized request in ConversationKey.LoadRequest and passes it to
 * the view model's contact service through replaceAndExecute. It does not use the scope argument.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class LoadRequestCoroutine(
    val viewModel: ArticleBoardViewModel,
    val serializedRequest: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.contactService.replaceAndExecute(ConversationKey.LoadRequest(serializedRequest))
    }
}
