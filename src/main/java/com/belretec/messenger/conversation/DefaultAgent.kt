/*
 * A parcelable agent name paired with an optional avatar image source.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DefaultAgent(
    val name: String,
    val avatarImageResource: ImageSource?,
) : Parcelable
