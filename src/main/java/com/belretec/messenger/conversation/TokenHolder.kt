/*
 * Keeps a token in a volatile field; consumeToken returns the current token and resets it to null.
 */
package com.belretec.messenger.conversation

internal class TokenHolder() {

    @Volatile
    private var token: String? = null

    fun setToken(token: String) {
        this.token = token
    }

    fun clearToken() {
        this.token = null
    }

    fun consumeToken(): String? {
        val token = this.token
        this.token = null
        return token
    }
}
