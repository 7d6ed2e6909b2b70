package com.belretec.messenger.conversation;

/**
 * Creates an instance for the given definition and registers it with the registry.
 */
public final class ObservableFactory {
    /**
     * Registers before returning, so the caller always receives an instance the registry already
     * holds.
     */
    public static SingleInstance createObservable(BeanDefinition beanDefinition, ComponentRegistry registry) {
        SingleInstance instance = new SingleInstance(beanDefinition);
        registry.registerFactory(instance);
        return instance;
    }
}
