package com.belretec.messenger.conversation

import kotlin.PublishedApi

class ComponentRegistry(
    val enabled: Boolean = false
)  {
    /**
     * Every registry takes a new random label, so a registry equals only itself.
     */
    private val key: String = CacheDefaults.defaultLabel()

    var instanceFactories = HashSet<SingleInstance<*>>()
        private set
    val factoriesByMapping = HashMap<String, InstanceFactoryBase<*>>()
    val observers = HashSet<LabeledItem>()
    /**
     * Typed as a read-only List, so callers cannot add children through this property.
     */
    val children: List<ComponentRegistry> = arrayListOf()

    /**
     * Register given factory
     * @param instanceFactory define a bean factory definition to register
     */
    fun registerFactory(instanceFactory: InstanceFactoryBase<*>) {
        // Factories are stored under a qualifier key built from the three type fields, so a second
        // factory with the same key replaces the first.
        val type = instanceFactory.b()
        val key = QualifierKeyFactory.makeQualifierKey(
            type.c(),
            type.d(),
            type.e()
        )
        factoriesByMapping[key] = instanceFactory
    }

    /**
     * Associate mapping and factory
     * @param mapping string
     * @param factory InstanceFactoryBase
     */
    @PublishedApi
    internal fun registerMapping(
        mapping: String,
        factory: InstanceFactoryBase<*>
    ) {
        // Writes to the same map as registerFactory, so a mapping string equal to a qualifier key
        // overwrites that factory.
        factoriesByMapping[mapping] = factory
    }

    /**
     * Register given factory
     * @param instanceFactory instance factory
     */
    fun registerInstanceFactory(instanceFactory: SingleInstance<*>) {
        // Being a HashSet, a factory equal to one already stored is not added again.
        instanceFactories.add(instanceFactory)
    }

    /** The qualifiers of the scopes that this module's definitions live in. */
    fun d(): Set<Qualifier> = factoriesByMapping.values.mapTo(HashSet()) { it.b().e() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an instance of a subclass never equals a ComponentRegistry.
        if (other?.javaClass != ComponentRegistry::class.java) return false

        other as ComponentRegistry

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
