/*
 * Holds a dependency container's instance and scope registries and loads module lists into them or
 * unloads them. Every load or unload first flattens the given modules with ModuleDependencies and
 * then passes the result to the scope registry. The override variant and the static helper also
 * pass the flattened list to the instance registry. createEagerInstances times the scope
 * registry's eager creation and logs the result through a console logger.
 */
package com.belretec.messenger.conversation

import java.util.HashMap

class KoinApplication {
    val instanceRegistry: InstanceRegistry = InstanceRegistry(this)
    val scopeRegistry: ScopeRegistry = ScopeRegistry(this)

    init {
        PlatformTools.initialize()
        HashMap<String, Any>()
    }

    val logger: BaseLogger = ConsoleLogger()

    fun createEagerInstances() {
        logger.debug("Create eager instances ...")
        val start = System.nanoTime()
        scopeRegistry.createEagerInstances()
        // The nanoTime difference divided by 1E6 gives milliseconds as a Double, so 2,500,000 ns
        // is logged as 2.5.
        val duration = (System.nanoTime() - start) / 1E6
        logger.info("Created eager instances in $duration ms")
    }

    fun loadModules(modules: List<KoinModule>) {
        val flatten = ModuleDependencies.flatten(modules)
        scopeRegistry.loadModules(flatten)
    }

    fun loadModulesWithOverride(modules: List<KoinModule>, allowOverride: Boolean) {
        val flattenModules = ModuleDependencies.flatten(modules)
        scopeRegistry.loadModules(flattenModules, allowOverride)
        instanceRegistry.loadModules(flattenModules)
    }

    fun unloadModules(modules: List<KoinModule>) {
        scopeRegistry.unloadModules(ModuleDependencies.flatten(modules))
    }

    companion object {
        @PublishedApi
        internal fun loadModulesStatic(koin: KoinApplication, modules: List<KoinModule>) {
            val flattenModules = ModuleDependencies.flatten(modules)
            val allowOverride = true
            with(koin) {
                scopeRegistry.loadModules(flattenModules, allowOverride)
                instanceRegistry.loadModules(flattenModules)
            }
        }
    }
}
