package com.belretec.messenger.conversation

internal fun module(moduleDeclaration: ComponentRegistry.() -> Unit): ComponentRegistry {
    // Every module built here is created with the flag false.
    return ComponentRegistry(false).apply(moduleDeclaration)
}
