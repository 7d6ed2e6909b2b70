/*
 * Raises a shared flag and runs a no-argument callback for every collected value, ignoring the
 * value itself.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class FlagCallbackCollector<T>(
    private val flag: Ref.BooleanRef,
    private val action: () -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        flag.element = true
        action()
    }
}
