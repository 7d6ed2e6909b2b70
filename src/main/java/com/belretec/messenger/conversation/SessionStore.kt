/*
 * Contract for the visitor session, covering the claimed identity, creating, opening and clearing
 * sessions, saving the user and token, and observing submit status events.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow

interface SessionStore {
    val currentUser: ClaimState.Claimed?
    
    fun createSession(name: String?, email: String?, forceUpdate: Boolean): IdentificationState
    
    suspend fun clearSession()
    
    suspend fun saveUser(identity: ClaimState.Claimed)
    
    fun setConfig(status: VisitorStatus)
    
    fun loadSnapshot(): Any?
    
    fun isLoggedIn(): Boolean
    
    /**
     * timeoutMillis is in milliseconds, and the result can be null.
     */
    suspend fun fetchUpdate(timeoutMillis: Long): String?
    
    fun saveToken(token: String)
    
    fun isReady(): Boolean
    
    fun observeEvents(): Flow<SubmitStatus>
    
    fun openChannel(identifier: String?, forceUpdate: Boolean): IdentificationResult
}
