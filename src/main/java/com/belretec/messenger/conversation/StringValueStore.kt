/*
 * Declares a read-write slot for a single string, whose read may return null.
 */
package com.belretec.messenger.conversation

internal interface StringValueStore {
    fun getValue(): String?
    fun setValue(value: String)
}
