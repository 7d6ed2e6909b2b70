/*
 * Builds a SocketComponent from five dependencies looked up in the Scope by class with no
 * qualifier, in constructor order; Parameters is unused.
 */
package com.belretec.messenger.conversation

internal object ChatServiceFactory : Function2<Scope, Parameters, SocketComponent> {
    override fun invoke(p1: Scope, p2: Parameters): SocketComponent {
        return SocketComponent(p1.get<AuthStateProvider>(AuthStateProvider::class, null), //calling getter on scope
            p1.get<WebSocketClient>(WebSocketClient::class, null),
            p1.get<EventSource>(EventSource::class, null),
            p1.get<ItemsSource>(ItemsSource::class, null),
            p1.get<DispatcherProvider>(DispatcherProvider::class, null) )
    }
}
