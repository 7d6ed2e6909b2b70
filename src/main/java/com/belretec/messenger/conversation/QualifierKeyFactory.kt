/*
 * Builds a string key from a class name, an optional qualifier label and a scope qualifier.
 */
package com.belretec.messenger.conversation

import kotlin.reflect.KClass

object QualifierKeyFactory {

    fun makeQualifierKey(
        clazz: KClass<*>,
        qualifier: LabeledItem?,
        scopeQualifier: LabeledItem,
    ): String {
        // A null qualifier or label gives an empty middle segment, so the key contains "::".
        val qual = qualifier?.label.orEmpty()
        return clazz.getJavaClassName() + ":$qual:$scopeQualifier"
}

}
