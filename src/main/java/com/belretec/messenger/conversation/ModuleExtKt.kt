/*
 * Flattens a module tree depth-first into one set, adding each module before its children, so a
 * module reached through several parents appears once.
 */
package com.belretec.messenger.conversation

fun flatten(modules: List<KoinModule>): Set<KoinModule> {
    val result = mutableSetOf<KoinModule>()
    modules.forEach {
        result.add(it)
        collect(it.children, result)
    }
    return result
}

private fun collect(children: List<KoinModule>, result: MutableSet<KoinModule>) {
    children.forEach {
        result.add(it)
        collect(it.children, result)
    }
}
