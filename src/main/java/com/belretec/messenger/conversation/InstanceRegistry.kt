/*
 * Gathers the loaded modules' instance factories and creates each of them on the root scope when
 * createEagerInstances runs.
 */
package com.belretec.messenger.conversation

/**
 * Holds the singles that are created when the container starts.
 */
class InstanceRegistry(private val _koin: Koin) {
    private val eagerInstances = LinkedHashSet<SingleInstance<*>>()

    fun loadModules(modules: Set<ComponentRegistry>) {
        modules.forEach { eagerInstances.addAll(it.instanceFactories) }
    }

    fun createEagerInstances() {
        val context = LoggerScope(_koin.logger, _koin.scopeRegistry.rootScope, null)
        // Because the set is copied and then cleared, a second call creates only what was loaded
        // since the first.
        val instances = eagerInstances.toList()
        eagerInstances.clear()
        instances.forEach { it.getOrCreate(context) }
    }
}
