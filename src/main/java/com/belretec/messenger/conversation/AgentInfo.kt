/*
 * Parcelable details of a conversation agent: name, optional avatar URL and optional type.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgentInfo(
        val name: String,
        val avatarUrl: String?,
        val type: String?
) : Parcelable {
    /**
     * Exact, case-sensitive match, so a null type or a value like "Chatbot" gives false.
     */
    val isChatbot: Boolean
        get() = type == "chatbot"
}
