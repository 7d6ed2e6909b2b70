package com.belretec.messenger.conversation

import android.view.View

internal class ConversationClickListener(
  private val fragment: FrontpageFragment,
  private val conversation: ConversationUiItem
) : (View) -> Unit {
  /**
   * Agent details are filled only when the owner is an Agent; any other owner leaves all
   * three null.
   */
  override fun invoke(view: View) {
    fragment.viewModel.claimAndSend(
      Destination.Chat(
        ConversationParcelable(
          id = conversation.id,
          isEmpty = conversation.lastMessageInfo == null,
          isClosed = conversation.stage == Conversation.ConversationStage.CLOSED,
          agentName = (conversation.owner as? ConversationParty.Agent)?.agentInfo?.name,
          agentAvatarUrl = (conversation.owner as? ConversationParty.Agent)?.agentInfo?.avatarUrl,
          agentType = (conversation.owner as? ConversationParty.Agent)?.agentInfo?.type
        )
      )
    )
  }
}
