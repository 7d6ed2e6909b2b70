/*
 * Forwards each ChatEvent it receives to the presenter's updateUnreadCount.
 */
package com.belretec.messenger.conversation

internal class StateCollector(
    private val coordinator: FrontPagePresenter
) : suspend (ChatEvent) -> Unit {

    override suspend fun invoke(value: ChatEvent) {
        coordinator.updateUnreadCount(value)
    }
}
