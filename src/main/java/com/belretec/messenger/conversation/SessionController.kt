/*
 * Tracks user identification by merging explicit user updates and socket-derived states into one
 * shared flow. update emits Success and then persists the user. observeState launches a collector
 * in the caller's scope that maps connection states, and returns the stream without consecutive
 * duplicates.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatConnection.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class SessionController(
    private val socketComponent: ChatConnection,
    private val authComponent: SessionStore
) : StateRepository {
    /**
     * With no replay, a value emitted while nothing collects is dropped.
     */
    private val _state = MutableSharedFlow<IdentificationState>()

    override suspend fun update(name: String, email: String) {
        val identity = ClaimState.Claimed(name, email)
        // Emitting before saving means collectors can see Success while currentUser still holds
        // the previous user.
        _state.emit(IdentificationState.Success(identity))
        authComponent.saveUser(identity)
    }

    override fun currentState(): Any? {
        return authComponent.currentUser
    }

    override fun observeState(scope: CoroutineScope): Flow<IdentificationState> {
        // Maps every socket connection state to a UI state
        scope.launch {
            socketComponent.observeConnectionState().collect { socketState ->
                val mappedState = when (socketState) {
                    is ConnectionState.Connected -> {
                        when (socketState.verificationState) {
                            ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED ->
                                authComponent.currentUser?.let { IdentificationState.Success(it) } ?: IdentificationState.Empty
                            ConnectionState.Connected.VerificationState.VERIFICATION_FAILED ->
                                IdentificationState.Error(socketState.toString())
                            else -> IdentificationState.Loading
                        }
                    }
                    ConnectionState.Disconnected -> IdentificationState.Idle
                    ConnectionState.Offline -> IdentificationState.Idle
                }
                _state.emit(mappedState)
            }
        }
        return _state.distinctUntilChanged()
    }
}
