package com.belretec.messenger.conversation

/**
 * Factory that always hands out the websocket message sender adapter, ignoring scope and
 * parameters.
 */
internal object ServiceFactoryLambda: (Scope, ParametersHolder) -> MessageSender {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageSender =
        MessageSenderAdapters.getWsMessageSenderAdapter()
}
