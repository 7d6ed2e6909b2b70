/*
 * Acts as a coroutine context element that sends every exception it receives to the view model's
 * handleError.
 */
package com.belretec.messenger.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ViewModelExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: ArticleBoardViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Coroutines call this for uncaught failures of root coroutines launched with this handler in
     * their context.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.handleError(exception)
    }
}
