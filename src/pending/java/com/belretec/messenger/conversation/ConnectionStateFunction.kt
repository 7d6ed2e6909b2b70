package com.belretec.messenger.conversation

public class ConnectionStateFunction(
  private val `receiver`: ChatFragment,
) : Function1<ISocketComponent.ConnectionState, Unit> {
  override operator fun invoke(p0: ISocketComponent.ConnectionState) {
    // Only Connected and Offline change the status view; Disconnected and any other state leave it
    // as it is.
    when (p0) {
      is ISocketComponent.ConnectionState.Connected -> receiver.showConnectionStatus(true, receiver.getBinding().frameLayoutChatRoot)
      is ISocketComponent.ConnectionState.Offline -> receiver.showConnectionStatus(false, receiver.getBinding().frameLayoutChatRoot)
      is ISocketComponent.ConnectionState.Disconnected -> {
      }
      else -> {
      }
    }
  }
}
