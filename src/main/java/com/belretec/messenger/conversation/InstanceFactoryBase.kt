/*
 * Builds instances for one container definition by running its lambda in the context's scope. Any
 * exception is wrapped with the type's name. By default getOrCreate, resolve and create each hand
 * off to the next and end in createInstance, so a subclass can override one step to keep
 * instances. The release hooks do nothing here.
 */
package com.belretec.messenger.conversation

/**
 * Builds the instances of one definition; subclasses decide whether an instance is kept.
 */
abstract class InstanceFactoryBase<T>(val beanDefinition: BeanDefinition<T>) {

    fun b(): BeanDefinition<T> = beanDefinition

    protected fun createInstance(context: LoggerScope): T {
        context.logger.debug("| create instance for ${beanDefinition.primaryType.getJavaClassName()}")
        return try {
            // Without parameters in the context, the definition gets an empty ParametersHolder.
            beanDefinition.definition(context.scope, context.errorHandler ?: ParametersHolder())
        } catch (e: Exception) {
            // Only Exception is wrapped; an Error thrown by the definition passes through
            // unchanged.
            throw InstanceCreationException(
                "Could not create instance for ${beanDefinition.primaryType.getJavaClassName()}", e
            )
        }
    }

    open fun create(context: LoggerScope): T = createInstance(context)

    open fun resolve(context: LoggerScope): T = create(context)

    open fun getOrCreate(context: LoggerScope): T = resolve(context)

    open fun drop() {}

    open fun dispose(scope: Scope?) {}

    open fun releaseWith(scope: DependencyScope?) {}

    open fun release() {}
}

class InstanceCreationException(message: String, cause: Throwable) : Exception(message, cause)

class NoDefinitionFoundException(message: String) : Exception(message)
