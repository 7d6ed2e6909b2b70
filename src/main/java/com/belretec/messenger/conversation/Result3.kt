package com.belretec.messenger.conversation

/**
 * Load state for a screen: Idle before any request, then Loading, then Success or Error.
 */
internal sealed class Result3<out T : Any> {
    data class Success<out T : Any>(val data: T):Result3<T>()

    object Loading: Result3<Nothing>()

    data class Error(val reason: String): Result3<Nothing>()

    object Idle: Result3<Nothing>()

}
