package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Supplies the coroutine dispatcher, so callers do not hardcode one.
 */
interface DispatcherProvider {
    val dispatcher: CoroutineDispatcher

    /** The same IO dispatcher, under the name that some callers use. */
    val io: CoroutineDispatcher
        get() = dispatcher
}
