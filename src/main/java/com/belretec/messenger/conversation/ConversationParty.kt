/*
 * Parcelable sealed type with two cases: Agent wraps one AgentInfo, NoAgent holds three private
 * DefaultAgent values; only this module can construct either.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ConversationParty : Parcelable {

    @Parcelize
    data class Agent internal constructor(
        val agentInfo: AgentInfo,
    ) : ConversationParty()

    @Parcelize
    data class NoAgent internal constructor(
        private val firstAgentInfo: DefaultAgent,
        private val secondAgentInfo: DefaultAgent,
        private val thirdAgentInfo: DefaultAgent,
    ) : ConversationParty()
}
