package com.belretec.messenger.conversation

// A simple Result wrapper
sealed class Result5<out T> {
    object Loading : Result5<Nothing>()
    /**
     * Success carries a list, so one item must be wrapped and an empty list is still Success.
     */
    data class Success<out T>(val data: List<T>) : Result5<T>()
    data class Error(val reason: String) : Result5<Nothing>()
    object Idle : Result5<Nothing>()
}
