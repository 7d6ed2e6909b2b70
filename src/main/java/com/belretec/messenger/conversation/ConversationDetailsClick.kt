/*
 * Click handler that flattens the owning item's conversation into a parcelable and passes it to
 * the item's conversation click callback. It reads the id, whether a last message exists and
 * whether the stage is CLOSED. It also reads the agent's name, avatar URL and type from the owner
 * party.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ConversationDetailsClick(
   private val owner: ConversationItem
) : Function1<View, Unit> {
   override fun invoke(it: View) {
      val onClick = owner.onConversationClick;
      val conversation: Conversation = owner.conversation;
      val id: String = conversation.id;
      // The flag is stored inverted: true means lastMessageInfo is null.
      val hasNoLastMessage: Boolean = conversation.lastMessageInfo == null;
      val isClosed: Boolean = conversation.stage == Conversation.ConversationStage.CLOSED;
      val agentState: ConversationParty = conversation.owner;
      val agentName: String?;
      val agentAvatarUrl: String?;
      val agentType: String?;
      // Agent details are only filled for ConversationParty.Agent; any other owner state passes three
      // nulls to the parcelable.
      if (agentState is ConversationParty.Agent) {
         agentName = agentState.agentInfo.name;
         agentAvatarUrl = agentState.agentInfo.avatarUrl;
         agentType = agentState.agentInfo.type;
      } else {
         agentName = null;
         agentAvatarUrl = null;
         agentType = null;
      }

      onClick.invoke(ConversationParcelable(id, hasNoLastMessage, isClosed, agentName, agentAvatarUrl, agentType));
   }
}
