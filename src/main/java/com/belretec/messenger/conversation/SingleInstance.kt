/*
 * getOrCreate builds the value under a lock on this object only when none is cached, then returns
 * the cached one. releaseWith hands the cached value to the bean's onRelease callback and clears
 * it, so the next getOrCreate builds anew.
 */
package com.belretec.messenger.conversation

/**
 * Creates its value once, keeps it and can release it again.
 */
class SingleInstance<T>(beanDefinition: BeanDefinition<T>) : InstanceFactoryBase<T>(beanDefinition) {
    private var instance: T? = null

    fun hasInstance(context: LoggerScope): Boolean {
        return instance != null
    }

    override fun releaseWith(scope: DependencyScope?) {
        // onRelease receives null when no value was created.
        beanDefinition.callbacks.onRelease?.invoke(instance)
        instance = null
    }

    override fun release() {
        releaseWith(null)
    }

    /**
     * A cached value short-circuits the base resolution.
     */
    override fun resolve(context: LoggerScope) = instance ?: super.resolve(context)

    override fun getOrCreate(context: LoggerScope): T {
        synchronized(this) {
            if (!hasInstance(context)) instance = resolve(context)
        }
        return instance ?: error("Single instance created couldn't return value")
    }
}
