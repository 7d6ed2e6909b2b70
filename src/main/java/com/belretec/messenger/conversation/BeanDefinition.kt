package com.belretec.messenger.conversation

import kotlin.reflect.KClass

/**
 * What the container knows of one definition: where it lives, the type and qualifier it answers to,
 * how to build it and whether it is kept.
 */
class BeanDefinition<T>(
    val scopeQualifier: Qualifier,
    val primaryType: KClass<*>,
    val qualifier: Qualifier?,
    val definition: Scope.(ParametersHolder) -> T,
    val kind: ScopeKind,
    val secondaryTypes: List<KClass<*>>,
) {
    /**
     * Starts with no callbacks; onClose and onRelease are set afterwards, and each receives a
     * nullable instance.
     */
    val callbacks: Callbacks<T> = Callbacks()

    /**
     * c, d and e return the primary type, the qualifier and the scope qualifier as they are.
     */
    fun c(): KClass<*> = primaryType

    fun d(): Qualifier? = qualifier

    fun e(): Qualifier = scopeQualifier

    class Callbacks<T>(
        var onClose: ((T?) -> Unit)? = null,
        var onRelease: ((T?) -> Unit)? = null,
    )
}

typealias Definition<T> = BeanDefinition<T>
