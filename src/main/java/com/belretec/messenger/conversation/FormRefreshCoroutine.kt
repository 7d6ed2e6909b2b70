/*
 * Builds a coroutine block that sets the component's status to Pending.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal fun refreshFormStatus(controller: FrontPageViewModel): suspend CoroutineScope.() -> Unit = {
    controller.component.updateStatus(Outcome.Pending)
}
