package com.belretec.messenger.conversation

/** A module list with every included module, each once. */
object ModuleDependencies {
    /**
     * Returns a Set, so a module reached through several includes appears once.
     */
    fun flatten(modules: List<ComponentRegistry>): Set<ComponentRegistry> = com.belretec.messenger.conversation.flatten(modules)
}
