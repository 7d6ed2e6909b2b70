package com.belretec.messenger.conversation

import android.view.View

class ConversationClickListener(
  private val fragment: FrontpageFragment,
  private val conversation: ConversationUiItem
) : (View) -> Unit {
  /**
   * Agent details are filled only when the owner is a ContactParty; any other owner leaves all
   * three null.
   */
  override fun invoke(view: View) {
    fragment.viewModel.claimAndSend(
      Destination.OpenConversation(
        ConversationArguments(
          conversationId = conversation.id,
          isEmptyConversation = conversation.lastMessageInfo == null,
          isClosed = conversation.stage == ConversationStatus.CLOSED,
          agentName = (conversation.owner as? ContactParty)?.agentInfo?.name,
          agentAvatarUrl = (conversation.owner as? ContactParty)?.agentInfo?.avatarUrl,
          agentType = (conversation.owner as? ContactParty)?.agentInfo?.type
        )
      )
    )
  }
}
