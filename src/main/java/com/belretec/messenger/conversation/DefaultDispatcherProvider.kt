package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Default implementation with the available types
 */
class DefaultDispatcherProvider : DispatcherProvider {
    /**
     * Only the IO dispatcher is exposed to callers.
     */
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO

    init {
        // The other dispatchers are read here but not kept
        Dispatchers.Default
        Dispatchers.Main
    }
}
