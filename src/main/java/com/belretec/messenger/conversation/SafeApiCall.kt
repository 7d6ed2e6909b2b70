package com.belretec.messenger.conversation

import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * Runs a network call and wraps its outcome, so that a failure comes back as an error value named
 * after [opName] instead of being thrown.
 */
suspend fun <T> safeApiCall(opName: String, call: suspend () -> T): ApiResult<T> = try {
    ApiResult.Success(call())
} catch (exception: CancellationException) {
    throw exception
} catch (exception: IOException) {
    Logger.warn("$opName failed: network error", throwable = exception)
    ApiResult.Error.NetworkError(exception)
} catch (exception: HttpException) {
    Logger.warn("$opName failed: HTTP ${exception.code()}", throwable = exception)
    // The error body is read through peek, so this read does not consume the body's buffered
    // source. The body text is null when there is no response or no error body.
    ApiResult.Error.HttpError(exception.code(), exception.message(), exception.response()?.errorBody()?.source()?.peek()?.readUtf8(), exception)
} catch (exception: Exception) {
    Logger.warn("$opName failed", throwable = exception)
    ApiResult.Error.UnknownError(exception)
}

fun <T> ApiResult<T>.toResult(): Result<T> = when (this) {
    is ApiResult.Success -> Result.success(data)
    is ApiResult.Error -> Result.failure(throwable)
}
