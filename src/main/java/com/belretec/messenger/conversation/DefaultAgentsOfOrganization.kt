/*
 * Holds exactly three default agents, none of them optional.
 */
package com.belretec.messenger.conversation

internal data class DefaultAgentsOfOrganization(
    val firstAgentInfo: DefaultAgent,
    val secondAgentInfo: DefaultAgent,
    val thirdAgentInfo: DefaultAgent,
)
