/*
 * Bean factory whose create passes straight to createInstance with no caching here; drop does
 * nothing, and dispose runs the definition's onClose callback with null.
 */
package com.belretec.messenger.conversation

class InstanceFactory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactoryBase<T>(beanDefinition) {

    override fun create(context: LoggerScope): T = createInstance(context)

    override fun drop() {
    }

    override fun dispose(scope: Scope?) {
        if (beanDefinition.callbacks.onClose != null) {
            beanDefinition.callbacks.onClose?.invoke(null)
        }
    }
}
