/*
 * Passes each received Boolean straight to the fragment's updateEndedConversationCard.
 */
package com.belretec.messenger.conversation

internal class ConversationEndedFunction(
  private val `receiver`: ChatFragment,
) : Function1<Boolean, Unit> {
  override operator fun invoke(p0: Boolean) {
    receiver.updateEndedConversationCard(p0)
  }
}
