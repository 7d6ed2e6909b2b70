/*
 * States of a list load: loading, the loaded items, an error reason, or idle.
 */
package com.belretec.messenger.conversation

// A simple Result wrapper
sealed class ListResult<out T> {
    object Loading : ListResult<Nothing>()
    data class Success<out T>(val data: List<T>) : ListResult<T>()
    data class Error(val reason: String) : ListResult<Nothing>()
    object Idle : ListResult<Nothing>()
}
