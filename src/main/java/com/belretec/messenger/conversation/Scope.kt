package com.belretec.messenger.conversation

import kotlin.reflect.KClass

/**
 * Resolves definitions by type and qualifier from the container that holds it.
 */
class Scope(private val scopeQualifier: Qualifier, private val _koin: Koin) {

    /** The scope's id. */
    fun a(): String = scopeQualifier.label

    /** The scope's qualifier. */
    fun b(): Qualifier = scopeQualifier

    /**
     * Passes this scope to the registry, so a definition can resolve its own dependencies through
     * it.
     */
    fun <T : Any> get(
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersHolder = ParametersHolder()
    ): T = _koin.scopeRegistry.resolve(clazz, qualifier, this, parameters)

    /**
     * The reified type argument supplies the KClass; the parameters default to an empty holder.
     */
    inline fun <reified T : Any> get(qualifier: Qualifier? = null): T = get(T::class, qualifier)
}

typealias DependencyScope = Scope

typealias InjectionScope = Scope
