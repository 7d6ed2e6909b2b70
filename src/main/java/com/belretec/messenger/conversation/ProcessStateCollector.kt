/*
 * Suspending callback that hands each chat event to the presenter's socket event handler.
 */
package com.belretec.messenger.conversation

internal class ProcessStateCollector(private val owner: FrontPagePresenter) : suspend (ChatEvent) -> Unit {
	override suspend fun invoke(event: ChatEvent) {
		owner.handleSocketEvent(event)
	}
}
