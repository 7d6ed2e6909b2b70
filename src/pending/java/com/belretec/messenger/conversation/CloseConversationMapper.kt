package com.belretec.messenger.conversation

object CloseConversationMapper : (Conversation) -> Conversation {

	override fun invoke(existedConversation: Conversation): Conversation {
		// The closed timestamp is the last message payload, or null if there is none.
		val timestamp = existedConversation.lastMessageInfo?.payload()
		return existedConversation.copy(
			stage = Conversation.ConversationStatus.CLOSED,
			timestamp = timestamp
		)
	}
}
