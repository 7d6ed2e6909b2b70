/*
 * Holds one conversation's summary, which Parcelize lets travel in a Bundle. Because
 * lastMessageInfo is marked RawValue, Parcelize writes it with the generic Parcel value writer, so
 * its runtime type must be one that a Parcel accepts.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Last message and timestamp are nullable and may be absent.
 */
@Parcelize
data class Conversation(
    val id: String,
    val stage: ConversationStage,
    val owner: ConversationParty,
    val organizationName: String,
    val lastMessageInfo: @RawValue ChatEvent.MessageIdEvent?,
    val unseenMessagesCounter: Int,
    val timestamp: String?,
) : Parcelable {

    /**
     * Prints ConversationUiItem rather than Conversation as the class name, because the typealias
     * below makes both names refer to this one class.
     */
    override fun toString(): String =
        "ConversationUiItem(id=$id, stage=$stage, owner=$owner, organizationName=$organizationName, " +
            "lastMessageInfo=$lastMessageInfo, unseenMessagesCounter=$unseenMessagesCounter, timestamp=$timestamp)"

    public enum class ConversationStage {
        OPEN,
        CLOSED
    }
}

typealias ConversationUiItem = Conversation
