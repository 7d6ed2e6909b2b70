/*
 * Four load states; the out variance lets Idle, Loading and Error serve every LoadResult<T>.
 */
package com.belretec.messenger.conversation

sealed class LoadResult<out T> {
    object Idle : LoadResult<Nothing>()
    object Loading : LoadResult<Nothing>()
    data class Success<T>(val data: List<T>) : LoadResult<T>()
    data class Error(val reason: String) : LoadResult<Nothing>()
}
