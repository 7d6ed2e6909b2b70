/*
 * Collects chat bus events of one kind, setting the shared flag and running the callback for each
 * event.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

internal class CallbackFlowTask(
    private val kind: KClass<*>?,
    private val chat: ChatComponent,
    private val flag: Ref.BooleanRef,
    private val action: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null kind skips collection entirely, so the flag is left untouched.
        kind?.let { chat.eventBus.observe(it) }?.collect(FlagCallbackCollector(flag, action))
    }
}
