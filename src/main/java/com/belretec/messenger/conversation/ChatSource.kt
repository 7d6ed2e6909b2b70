/*
 * Abstracts a chat backend that streams state and history flows, accepts outgoing events, and
 * exposes session, connection and status controls.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow

internal interface ChatSource {
    suspend fun observeMessages(): Flow<out HomeState>
    suspend fun sendMessage(event: ChatStatusEvent)

    @FlowPreview
    fun loadHistory(): Flow<ChatConnection.ConnectionState>
    fun getSession(): VisitorStatus?
    fun isConnected(): Boolean
    fun disconnect()
    fun updateStatus(status: Outcome)
}
