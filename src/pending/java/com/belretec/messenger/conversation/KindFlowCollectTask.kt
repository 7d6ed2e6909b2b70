/*
 * Collects chat bus events of one kind, setting the shared flag and passing each event to the
 * action.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

internal class KindFlowCollectTask(
    private val kind: KClass<*>?,
    private val chat: ChatComponent,
    private val flag: Ref.BooleanRef,
    private val action: (ChatEvent) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With a null kind nothing is observed, and the task returns without touching the flag.
        kind?.let { chat.eventBus.observe(it) }?.collect(FlagCollector(flag, action))
    }
}
