package com.belretec.messenger.conversation

import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

typealias ApiResult<T> = Result4<T>

/**
 * Runs a network call and wraps its outcome, so that a failure comes back as an error value named
 * after [opName] instead of being thrown.
 */
suspend fun <T> safeApiCall(opName: String, call: suspend () -> T): Result4<T> = try {
    Result4.Success(call())
} catch (exception: CancellationException) {
    // Rethrown so that cancellation is not turned into an error value; this catch must stay ahead
    // of Exception.
    throw exception
} catch (exception: IOException) {
    Logger.warn("$opName failed: network error", throwable = exception)
    Result4.Error.NetworkError(exception)
} catch (exception: HttpException) {
    Logger.warn("$opName failed: HTTP ${exception.code()}", throwable = exception)
    // peek reads the error body without consuming it; the body text is null when there is no
    // response or no body.
    Result4.Error.HttpError(exception.code(), exception.message(), exception.response()?.errorBody()?.source()?.peek()?.readUtf8(), exception)
} catch (exception: Exception) {
    // Only reached by exceptions that none of the clauses above matched.
    Logger.warn("$opName failed", throwable = exception)
    Result4.Error.UnknownError(exception)
}

/**
 * Every error kind becomes a failure that carries its throwable.
 */
fun <T> Result4<T>.toResult(): Result<T> = when (this) {
    is Result4.Success -> Result.success(data)
    is Result4.Error -> Result.failure(throwable)
}
