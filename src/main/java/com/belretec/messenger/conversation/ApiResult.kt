/*
 * Models the outcome of a network call as a Success holding its value or an Error whose subclasses
 * separate I/O failures, HTTP failures and anything else, all exposing the cause through
 * throwable.
 */
package com.belretec.messenger.conversation

import retrofit2.HttpException
import java.io.IOException

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    
    /**
     * Extending ApiResult<Nothing> with a covariant T lets any Error stand in for an ApiResult of
     * any type.
     */
    sealed class Error : ApiResult<Nothing>() {
        abstract val throwable: Throwable
        
        data class NetworkError(
            val exception: IOException,
        ) : Error() {
            override val throwable: Throwable
                get() = exception
        }
        
        data class HttpError(
            val code: Int,
            val message: String?,
            val errorBody: String?,
            val exception: HttpException
        ) : Error() {
            override val throwable: Throwable
                get() = exception
        }
        
        data class UnknownError(
            val exception: Exception,
        ) : Error() {
            override val throwable: Throwable
                get() = exception
        }
    }
}
