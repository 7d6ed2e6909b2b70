/*
 * Contract for the conversation front page. Callers read state through a state flow and a
 * current-state getter. They render actions, dialogs, errors, items, messages, titles and whole
 * states through the show methods, and reset the screen with clearScreen.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow

internal interface FrontPageView {
    fun observeState(): Flow<ConversationState>

    /**
     * An attachment action also carries the message text, while a text action needs only its item.
     */
    fun showAction(item: ModelHolder.AttachmentItem, messageText: String, state: DeliveryState)

    fun showAction(item: ModelHolder.TextItem, state: DeliveryState)

    fun showDialog(requiredPermissions: AttachmentDownloadStateUpdate)

    fun showError(ev: ChatEvent)

    fun showItem(item: ConversationKey, direction: ConfigProvider.ConfigItem?)

    fun showMessage(messageText: String)

    fun showState(state: ConversationState)

    fun showTitleRes(titleResId: Int)

    fun clearScreen()

    fun getState(): ConversationState
}
