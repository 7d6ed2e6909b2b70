package com.belretec.messenger.conversation

/**
 * Idle, Loading and Error carry Nothing, so they fit any RequestState<T> through covariance.
 */
sealed class RequestState<out T> {
    object Idle : RequestState<Nothing>()
    object Loading : RequestState<Nothing>()
    /**
     * T : Any keeps Success data non-null even though the class's own T has no bound.
     */
    data class Success<out T : Any>(val data: T) : RequestState<T>()
    data class Error(val reason: String) : RequestState<Nothing>()
}
