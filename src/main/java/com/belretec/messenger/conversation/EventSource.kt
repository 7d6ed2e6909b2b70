package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow

/**
 * Producer of ProcessState updates; events is expected to emit only after start is called.
 */
interface EventSource {

    val events: Flow<ProcessState>

    fun start()
}
