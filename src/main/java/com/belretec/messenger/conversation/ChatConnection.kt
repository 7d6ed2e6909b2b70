/*
 * Declares the contract of a chat connection. Callers observe its state as flows, read the current
 * state, send events, subscribe to events of one class, run work under a verification time limit,
 * reconnect with a token or shut the connection down. State is Offline, Disconnected or Connected,
 * and only the Connected case carries a verification stage.
 */
package com.belretec.messenger.conversation

import kotlin.reflect.KClass
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow

internal interface ChatConnection {
    fun isClaimed(): Boolean
    fun isVerified(): Boolean

    fun observeConnectionState(): Flow<ConnectionState>

    @FlowPreview
    fun observeDebouncedState(): Flow<ConnectionState>

    suspend fun getCurrentState(): ConnectionState

    fun sendEvent(event: ChatEvent)

    fun <T : ChatEvent> eventsOf(type: KClass<T>): Flow<T>

    suspend fun <T> verifyWithTimeout(states: List<ConnectionState.Connected.VerificationState>?, block: suspend () -> T): T

    fun setIdentificationLevel(status: VisitorStatus)

    suspend fun reconnect(token: String)
    suspend fun shutdown()
    suspend fun sendIdentity(state: ClaimState)
    sealed class ConnectionState {
        object Offline : ConnectionState()
        object Disconnected : ConnectionState()
        data class Connected(val verificationState: VerificationState): ConnectionState() {

            /**
             * Verification stages that a Connected state can report; Offline and Disconnected
             * carry none.
             */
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
