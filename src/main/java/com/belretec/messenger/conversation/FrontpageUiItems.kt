/*
 * Bundles the conversation UI items and bulletin board items into one Parcelable value, with the
 * Parcelable code generated by @Parcelize.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FrontpageUiItems(
    val conversationUiItem: List<ConversationUiItem>,
    val bulletinBoard: List<BoardItem>,
) : Parcelable
