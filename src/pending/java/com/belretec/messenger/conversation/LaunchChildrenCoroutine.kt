/*
 * Launches block in the receiver scope and suspends until it has finished. It then starts two
 * sibling coroutines, one running KindFlowCollectTask and one running CallbackFlowTask. Only the
 * second one's Job is returned, so cancelling that Job leaves the first running; both remain
 * children of the scope.
 */
package com.belretec.messenger.conversation

import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.launchChildren(
    block: suspend () -> Unit,
    kind: KClass<*>,
    chatComponent: ChatComponent,
    collected: Ref.BooleanRef,
    onFlow: (Any?) -> Unit,
    handler: KClass<*>,
    done: Ref.BooleanRef,
    onDone: () -> Unit
): Job {
    val block1 = launch { block() }
    // The child tasks only start once the initial block has completed
    block1.join()
    launch { KindFlowCollectTask(kind, chatComponent, collected, onFlow)(this) }
    return launch { CallbackFlowTask(handler, chatComponent, done, onDone)(this) }
}
