/*
 * Wraps a KoinApplication. loadModules loads module lists with overriding allowed and returns the
 * builder for chaining, and it times the load only when INFO logging is on. close creates the
 * eager instances.
 */
package com.belretec.messenger.conversation

import kotlin.system.measureNanoTime

class KoinAppBuilder internal constructor() {

    val koin = KoinApplication()

    private var allowOverride: Boolean = true

    fun loadModules(modules: List<ComponentRegistry>): KoinAppBuilder {
        if (koin.logger.isAt(LogLevel2.INFO)) {
            val time = measureNanoTime {
                koin.loadModulesWithOverride(modules, allowOverride)
            }
            // Converts nanoseconds to milliseconds, so 2,500,000 ns gives 2.5 ms.
            val duration: Double = time.toDouble() / 1000000.0
            val count: Int = koin.scopeRegistry.definitionCount()
            koin.logger.log(LogLevel2.INFO, "Started $count definitions in $duration ms")
        } else {
            koin.loadModulesWithOverride(modules, allowOverride)
        }

        return this
    }

    fun close() {
        koin.createEagerInstances()
    }
}
