/*
 * Looks up constructor values by type, either at a moving position or as the first instance found.
 * useFirstMatch chooses the strategy.
 */
package com.belretec.messenger.conversation

import kotlin.reflect.KClass

class ParametersHolder(
    private val _values: List<Any> = ArrayList(),
    private val useFirstMatch: Boolean? = null,
) {

    private fun <T> findFirstOfType(clazz: KClass<*>): T? =
        _values.firstOrNull { clazz.isInstance(it) } as? T

    /**
     * Position used by findNextOfType. It moves forward only on a match.
     */
    private var index = 0

    private fun <T> findNextOfType(clazz: KClass<*>): T? =
        _values[index].takeIf { clazz.isInstance(it) }?.also {
            // The index stops at the last element, so _values[index] stays in bounds once the list
            // is known to be non-empty.
            if (index < _values.lastIndex) index++
        } as? T


    fun <T> get(clazz: KClass<*>): T? = when {
        // This check runs before any indexing, so an empty list never reaches _values[index].
        _values.isEmpty() -> null
        // By default take the value at the current position, else the first value of the type
        useFirstMatch == null -> findNextOfType<T>(clazz) ?: findFirstOfType<T>(clazz)
        useFirstMatch == true -> findNextOfType<T>(clazz)
        else -> findFirstOfType<T>(clazz)
    }

    override fun toString(): String {
        return "DefinitionParameters" + _values.toList()
    }
}
