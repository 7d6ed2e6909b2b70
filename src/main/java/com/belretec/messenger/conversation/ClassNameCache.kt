/*
 * Remembers each KClass's Java class name in a process-wide concurrent map, so later lookups skip
 * reflection.
 */
package com.belretec.messenger.conversation

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val cache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getJavaClassName(): String {
    return cache[this] ?: java.name.also { cache[this] = it }
}
