package com.belretec.messenger.conversation

internal fun module(createdAtStart: Boolean = false, moduleDeclaration: ComponentRegistry.() -> Unit): ComponentRegistry {
    // A module created at start has its singles created when the container starts.
    return ComponentRegistry(createdAtStart).apply(moduleDeclaration)
}
