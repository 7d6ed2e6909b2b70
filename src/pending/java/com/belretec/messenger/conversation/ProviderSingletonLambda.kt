package com.belretec.messenger.conversation

/**
 * Every resolution gets whatever adapter WsEventsAdapterHolder currently returns.
 */
internal object ProviderSingletonLambda : (InjectionScope, InjectionParameters) -> Any {
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters): Any {
        return WsEventsAdapterHolder.getWsEventsAdapter()
    }
}
