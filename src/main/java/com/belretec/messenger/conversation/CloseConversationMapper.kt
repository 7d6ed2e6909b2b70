/*
 * Turns a conversation into its closed form: a copy with the CLOSED stage and the timestamp of its
 * last message.
 */
package com.belretec.messenger.conversation

object CloseConversationMapper : (Conversation) -> Conversation {

	override fun invoke(existedConversation: Conversation): Conversation {
		// This is null when there is no last message info, so the copy then gets a null timestamp
		// rather than keeping the old one.
		val timestamp = existedConversation.lastMessageInfo?.timestamp
		return existedConversation.copy(
			stage = Conversation.ConversationStage.CLOSED,
			timestamp = timestamp
		)
	}
}
