/*
 * Shows the connection status on the fragment's root container, passing true when the state is
 * Connected and false when it is Offline.
 */
package com.belretec.messenger.conversation

internal class ConnectionStateFunction(
  private val `receiver`: ChatFragment,
) : Function1<ChatConnection.ConnectionState, Unit> {
  override operator fun invoke(p0: ChatConnection.ConnectionState) {
    // Disconnected and any other state call nothing, so the status shown stays as it was.
    when (p0) {
      is ChatConnection.ConnectionState.Connected -> receiver.showConnectionStatus(true, receiver.binding.rootContainer)
      is ChatConnection.ConnectionState.Offline -> receiver.showConnectionStatus(false, receiver.binding.rootContainer)
      is ChatConnection.ConnectionState.Disconnected -> {
      }
      else -> {
      }
    }
  }
}
