package com.belretec.messenger.conversation

/**
 * Forwards an open-conversation request from the view model to its component.
 */
private suspend fun KnowledgeBaseViewModel.dispatchOpenConversation(request: CommandModels.OpenConversationRequested) {
    component.openConversation(request)
}
