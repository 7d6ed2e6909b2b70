/*
 * The state a screen shows: data on Success, a reason on Error, nothing for Loading or Idle.
 */
package com.belretec.messenger.conversation

internal sealed class ScreenState<out T : Any> {
    data class Success<out T : Any>(val data: T):ScreenState<T>()

    object Loading: ScreenState<Nothing>()

    data class Error(val reason: String): ScreenState<Nothing>()

    object Idle: ScreenState<Nothing>()

}
