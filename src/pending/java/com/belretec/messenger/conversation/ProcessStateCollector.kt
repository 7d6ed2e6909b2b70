package com.belretec.messenger.conversation

/**
 * Forwards every collected event to the presenter's socket handler.
 */
internal class ProcessStateCollector(private val owner: FrontPagePresenter) : suspend (ConversationEvent) -> Unit {
	override suspend fun invoke(event: ConversationEvent) {
		owner.handleSocketEvent(event)
	}
}
