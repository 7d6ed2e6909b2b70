package com.belretec.messenger.conversation

/**
 * Idle, Loading and Error carry Nothing, so they fit any Result2<T> through covariance.
 */
sealed class Result2<out T> {
    object Idle : Result2<Nothing>()
    object Loading : Result2<Nothing>()
    data class Success<out T : Any>(val data: T) : Result2<T>()
    data class Error(val reason: String) : Result2<Nothing>()
}
