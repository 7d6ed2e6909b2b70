/*
 * Builds an ArticleBoardViewModel inside a scope, resolving each constructor argument with get();
 * the parameters holder is never read.
 */
package com.belretec.messenger.conversation

internal val ViewModelFactory: Scope.(ParametersHolder) -> ArticleBoardViewModel = {
    ArticleBoardViewModel(
        conversationRepository = get(),
        settingsComponent = get(),
        messageRepository = get(),
        attachmentRepository = get(),
        callback = get(),
        articleRepository2 = get(),
        articleRepository3 = get(),
        dispatcherProvider = get()
    )
}
