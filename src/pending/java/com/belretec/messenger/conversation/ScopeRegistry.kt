package com.belretec.messenger.conversation

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

internal class ScopeRegistry(private val _koin: Koin) {

    companion object {
        private val ROOT = StringQualifier("_root_")
        fun root(): StringQualifier {
            return ROOT
        }
    }

    val rootScope: Scope = Scope(ROOT, _koin)
    private val labels: HashSet<Qualifier> = hashSetOf()
    /**
     * The cast assumes the platform helper returns a ConcurrentHashMap; any other map type fails
     * here at construction.
     */
    private val cache: ConcurrentHashMap<Any, Scope> = KoinPlatformTools.b() as ConcurrentHashMap<Any, Scope>

    init {
        // The root scope is registered up front
        labels.add(rootScope.b())
        // Caches the root scope under its id so lookups find it like any other scope.
        cache[rootScope.a()] = rootScope
    }

    fun addModules(modules: Set<Module>) {
        modules.forEach { module ->
            labels.addAll(module.d())
        }
    }
}
