package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

/**
 * Returns a coroutine body that only marks the controller's status as Pending.
 */
internal fun refreshFormStatus(controller: KnowledgeBaseController): suspend CoroutineScope.() -> Unit = {
    controller.statusStore.updateStatus(Outcome.Pending)
}
