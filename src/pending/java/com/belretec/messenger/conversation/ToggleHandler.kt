package com.belretec.messenger.conversation

/** Forwards every new value to the host; the value itself is not used. */
internal class ToggleHandler(private val host: ChatComponent) : suspend (Boolean) -> Unit {

    /**
     * The Boolean is ignored; every emitted value triggers onToggled.
     */
    override suspend fun invoke(enabled: Boolean) = host.onToggled()
}
