/*
 * Three-way result: nothing yet, a successful home state, or an error carrying its status event.
 */
package com.belretec.messenger.conversation

internal sealed class ResultState {
    object Idle : ResultState()
    data class Content(val data: HomeState.Success) : ResultState()
    data class Error(val reason: ChatStatusEvent) : ResultState()
}
