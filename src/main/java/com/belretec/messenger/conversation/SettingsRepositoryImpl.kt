package com.belretec.messenger.conversation

/**
 * The organization as the messenger shows it: its placeholder agents, greeting and colours.
 */
internal data class SettingsRepositoryImpl(
    val agents: DefaultAgentsOfOrganization,
    val greetingMessages: GreetingMessages,
    val theme: Theme,
) {
    /** The name shown for an agent that has none. */
    val fallbackName: String
        get() = agents.firstAgentInfo.name
}
