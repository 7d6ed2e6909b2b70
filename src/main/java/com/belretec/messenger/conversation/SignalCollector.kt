package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Flags that a reset event arrived, then notifies the optional callback.
internal class SignalCollector(
    private val signal: Ref.BooleanRef,
    private val callback: (() -> Unit)?
) : FlowCollector<ChatEvent.ResetEvent> {
    /**
     * Sets the flag before the callback, so the callback already sees it as true; a null callback
     * only sets the flag.
     */
    override suspend fun emit(value: ChatEvent.ResetEvent) {
        signal.element = true
        callback?.invoke()
    }
}
