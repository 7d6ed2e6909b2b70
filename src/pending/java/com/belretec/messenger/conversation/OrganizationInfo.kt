package com.belretec.messenger.conversation

/**
 * Groups an organization's default name, agents, greeting messages and theme; only the name has a
 * default value.
 */
data class OrganizationInfo(
    val defaultOrganizationName: String = "Acme",
    val defaultAgents: DefaultAgentsOfOrganization,
    val greetingMessages: GreetingMessages,
    val theme: Theme,
)
