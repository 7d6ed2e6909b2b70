package com.belretec.messenger.conversation

/** Loads modules into a running container, overriding earlier definitions of the same key. */
object ModuleLoader {
    /**
     * Delegates to KoinApplication.loadModulesStatic with the container that is already running.
     */
    fun load(koin: Koin, modules: List<ComponentRegistry>) = KoinApplication.loadModulesStatic(koin, modules)
}
