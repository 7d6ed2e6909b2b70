/*
 * Parcelable bundle of conversation details where every field is nullable and defaults to null, so
 * callers may set any subset.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationParcelable (
    val id: String? = null,
    val isEmpty: Boolean? = null,
    val isClosed: Boolean? = null,
    val agentName: String? = null,
    val agentAvatarUrl: String? = null,
    val agentType: String? = null
) : Parcelable
