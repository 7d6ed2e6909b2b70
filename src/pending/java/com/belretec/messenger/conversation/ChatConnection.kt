package com.belretec.messenger.conversation

import kotlin.reflect.KClass
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow

internal interface ChatConnection {
    val isConnected : Boolean
    val isReady: Boolean

    fun observeState(): Flow<ConnectionState>

    @FlowPreview
    fun observeStateReplay(): Flow<ConnectionState>

    suspend fun currentState(): ConnectionState

    fun dispatch(event: ChatEvent)

    fun <T : ChatEvent> eventsOf(type: KClass<T>): Flow<T>

    /**
     * Runs block according to the given verification states; a null result means no value was
     * produced.
     */
    suspend fun <T> awaitVerification(states: List<ConnectionState.Connected.VerificationState>?, block: suspend () -> T?): T?

    fun setStatus(status: VisitorStatus)

    suspend fun connect(token: String)
    suspend fun disconnect()
    suspend fun updateClaimState(state: ClaimState)
    /**
     * Connected carries a verification sub-state; Offline and Disconnected carry none.
     */
    sealed class ConnectionState {
        object Offline : ConnectionState()
        object Disconnected : ConnectionState()
        data class Connected(val verificationState: VerificationState): ConnectionState() {

            enum class VerificationState {
                NOT_VERIFIED,
                VERIFICATION_IN_PROGRESS,
                VERIFICATION_DELAYED,
                VERIFICATION_SUCCEED,
                VERIFICATION_FAILED
            }
        }
    }
}
