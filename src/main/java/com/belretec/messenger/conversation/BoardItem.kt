/*
 * Defines the three parcelable kinds of board row: a content item with id, order and type, a
 * count-carrying show-more row, and a header.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BoardItem : Parcelable {

    @Parcelize
    data class BoardItems(
        val id: String,
        val order: Int,
        val content: String,
        val title: String,
        val contentType: String
    ) : BoardItem()

    @Parcelize
    data class ShowMore(val exceededItems: Int) : BoardItem()

    @Parcelize
    object Header : BoardItem()

}
