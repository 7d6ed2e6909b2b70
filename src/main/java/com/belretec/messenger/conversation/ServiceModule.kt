package com.belretec.messenger.conversation

/**
 * Builds the chat state reducer with its download controller from the scope; parameters are
 * unused.
 */
internal object ServiceModule : Function2<DependencyScope, ParametersHolder, ChatStateReducer> {
    override fun invoke(
        scope: DependencyScope,
        parameters: ParametersHolder
    ): ChatStateReducer {
        return ChatStateReducer(attachmentDownloader = scope.get())
    }

}
