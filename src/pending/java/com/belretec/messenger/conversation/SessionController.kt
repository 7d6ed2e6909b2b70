package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatConnection.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class SessionController(
    private val socketComponent: ChatConnection,
    private val authComponent: SessionStore
) : StateRepository {
    /**
     * No replay buffer, so emissions made while nothing collects are dropped and a late subscriber
     * sees only later states.
     */
    private val _state = MutableSharedFlow<UiState2>()

    /**
     * The success state is emitted before the user is saved, so observers see success even if
     * saving fails.
     */
    override suspend fun update(name: String, email: String) {
        _state.emit(UiState2.Success)
        authComponent.saveUser(ClaimState.Claimed(name, email))
    }

    override fun currentState(): Any? {
        return authComponent.getCurrentUser()
    }

    override fun observeState(scope: CoroutineScope): Flow<UiState2> {
        // Maps every socket connection state to a UI state
        scope.launch {
            socketComponent.connectionStates().collect { socketState ->
                val mappedState = when (socketState) {
                    is ConnectionState.Connected -> {
                        // Branches follow the declaration order of the connection status values
                        when (socketState.status().ordinal) {
                            1 -> UiState2.Success
                            3 -> UiState2.Empty
                            4 -> UiState2.ErrorState(socketState.toString())
                            else -> UiState2.Loading
                        }
                    }
                    ConnectionState.Disconnected -> UiState2.Idle
                    ConnectionState.Offline -> UiState2.Idle
                    else -> UiState2.ErrorState(socketState.toString())
                }
                _state.emit(mappedState)
            }
        }
        // Repeated equal states, such as Disconnected then Offline both giving Idle, reach
        // observers only once.
        return _state.distinctUntilChanged()
    }
}
