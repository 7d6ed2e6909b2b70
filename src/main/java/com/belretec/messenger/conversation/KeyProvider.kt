/*
 * Abstraction that supplies a single string key to whoever holds an implementation.
 */
package com.belretec.messenger.conversation

interface KeyProvider {

    fun getKey(): String
}
