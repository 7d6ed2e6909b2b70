/*
 * Starts observing connection changes, passing the string as verification token.
 */
package com.belretec.messenger.conversation

private suspend fun SocketComponent.connectLambda(s: String) {
    observeConnectionChanges(
        verificationToken = s
    )
}
