/*
 * Sealed UI state that has Idle, a singleton with no data.
 */
package com.belretec.messenger.conversation

sealed class UiState {
    object Idle : UiState()
}
