/*
 * Declares the module DSL: aliases for the container's module and parameter types, and the
 * builders that register definitions. single and factory wrap the lambda in a root-scoped
 * BeanDefinition of the reified type. Singles go through an observable single instance and
 * factories through a plain InstanceFactory. Both return a KoinDefinition that bind can extend
 * with further lookup types.
 */
package com.belretec.messenger.conversation

import android.content.Context
import kotlin.reflect.KClass

typealias Module = ComponentRegistry

typealias KoinModule = ComponentRegistry

typealias DependencyModule = ComponentRegistry

typealias DependencyParameters = ParametersHolder

typealias DefinitionArguments = ParametersHolder

typealias InjectionParameters = ParametersHolder

typealias Parameters = ParametersHolder

typealias FactoryProvider<T> = InstanceFactory<T>

typealias DefinitionHandle<T> = KoinDefinition<T>

/** A single: created once, on first lookup or, in a module created at start, when the container starts. */
inline fun <reified T : Any> ComponentRegistry.single(
    qualifier: Qualifier? = null,
    noinline definition: Scope.(ParametersHolder) -> T
): KoinDefinition<T> {
    val factory = ObservableFactory.createObservable(
        BeanDefinition(ScopeRegistry.root(), T::class, qualifier, definition, ScopeKind.Singleton, emptyList()), this
    ) as SingleInstance<T>
    // A single is registered only when the module's enabled flag is set, yet the returned
    // KoinDefinition still holds its factory.
    if (enabled) registerInstanceFactory(factory)
    return KoinDefinition(this, factory)
}

inline fun <reified T : Any> ComponentRegistry.bean(
    noinline definition: Scope.(ParametersHolder) -> T
): KoinDefinition<T> = single(null, definition)

/** A factory: a new instance on every lookup. */
inline fun <reified T : Any> ComponentRegistry.factory(
    qualifier: Qualifier? = null,
    noinline definition: Scope.(ParametersHolder) -> T
): KoinDefinition<T> {
    val factory = InstanceFactory(
        BeanDefinition(ScopeRegistry.root(), T::class, qualifier, definition, ScopeKind.Factory, emptyList())
    )
    registerFactory(factory)
    return KoinDefinition(this, factory)
}

/**
 * viewModel definitions are plain factories, so each lookup builds a new view model.
 */
inline fun <reified T : Any> ComponentRegistry.viewModel(
    qualifier: Qualifier? = null,
    noinline definition: Scope.(ParametersHolder) -> T
): KoinDefinition<T> = factory(qualifier, definition)

/** Makes the definition answer lookups of [clazz] too. */
infix fun <T> KoinDefinition<T>.bind(clazz: KClass<*>): KoinDefinition<T> {
    val definition = factory.b()
    module.registerMapping(QualifierKeyFactory.makeQualifierKey(clazz, definition.d(), definition.e()), factory)
    return this
}

/**
 * Looks up the Context in this scope with no qualifier; programModule uses it to build the file
 * resolver.
 */
fun Scope.androidContext(): Context = get()
