/*
 * Keeps the definitions of loaded modules in a concurrent map keyed by a string built from class,
 * qualifier and scope, and resolves instances through that key. The root scope is created with the
 * registry and is put into the label set and the scope cache at once. Unloading releases a
 * definition only when the stored factory is the very one the module holds, and close releases
 * every stored factory.
 */
package com.belretec.messenger.conversation

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class ScopeRegistry(private val _koin: Koin) {

    companion object {
        private val ROOT = StringQualifier("_root_")
        fun root(): StringQualifier {
            return ROOT
        }
    }

    val rootScope: Scope = Scope(ROOT, _koin)
    private val labels: HashSet<Qualifier> = hashSetOf()
    private val cache: ConcurrentHashMap<Any, Scope> = KoinPlatformTools.b() as ConcurrentHashMap<Any, Scope>

    init {
        // The root scope is registered up front
        labels.add(rootScope.b())
        cache[rootScope.a()] = rootScope
    }

    fun addModules(modules: Set<Module>) {
        modules.forEach { module ->
            labels.addAll(module.d())
        }
    }

    private val definitions = ConcurrentHashMap<String, InstanceFactoryBase<*>>()

    /**
     * Registers the modules' definitions; without [allowOverride] a second definition of the same
     * key is refused.
     */
    fun loadModules(modules: Set<Module>, allowOverride: Boolean = true) {
        addModules(modules)
        modules.forEach { module ->
            module.factoriesByMapping.forEach { (key, factory) ->
                if (!allowOverride && definitions.containsKey(key)) {
                    throw DefinitionOverrideException("Already existing definition for $key")
                }
                definitions[key] = factory
            }
        }
    }

    fun unloadModules(modules: Set<Module>) {
        modules.forEach { module ->
            module.factoriesByMapping.forEach { (key, factory) ->
                if (definitions.remove(key, factory)) factory.release()
            }
        }
    }

    /** Drops every instance that the definitions keep, as a container that stops must. */
    fun close() = definitions.values.forEach { it.release() }

    fun definitionCount(): Int = definitions.size

    fun createEagerInstances() = _koin.instanceRegistry.createEagerInstances()

    fun <T : Any> resolve(clazz: KClass<T>, qualifier: Qualifier?, scope: Scope, parameters: ParametersHolder): T {
        // If no definition matches the key, a NoDefinitionFoundException names the class and, when
        // one is given, the qualifier.
        val key = QualifierKeyFactory.makeQualifierKey(clazz, qualifier, scope.b())
        val factory = definitions[key]
            ?: throw NoDefinitionFoundException("No definition found for class '${clazz.getJavaClassName()}'" +
                (qualifier?.let { " and qualifier '$it'" } ?: "") + ". Check your definitions!")
        @Suppress("UNCHECKED_CAST")
        return factory.getOrCreate(LoggerScope(_koin.logger, scope, parameters)) as T
    }
}

class DefinitionOverrideException(message: String) : Exception(message)
