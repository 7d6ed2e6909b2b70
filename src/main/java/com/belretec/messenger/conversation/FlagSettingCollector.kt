/*
 * Each emitted value sets the shared flag and then runs the optional suspending action; with a
 * null action only the flag changes.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class FlagSettingCollector<T>(
    private val flag: Ref.BooleanRef,
    private val action: (suspend () -> Unit)?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        flag.element = true
        action?.invoke()
    }
}
