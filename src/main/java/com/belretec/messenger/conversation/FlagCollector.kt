/*
 * Sets a shared boolean flag, then hands each collected chat event to the action; the flag stays
 * set afterwards.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val flag: Ref.BooleanRef,
    private val action: (ChatEvent) -> Unit
) : FlowCollector<ChatEvent> {
    override suspend fun emit(value: ChatEvent) {
        flag.element = true
        action(value)
    }
}
