/*
 * Provides shared helpers that create a thread-safe concurrent map and a random UUID string label.
 */
package com.belretec.messenger.conversation

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object CacheDefaults {
    fun <K, V> createConcurrentMap(): MutableMap<K, V> = ConcurrentHashMap()

    fun defaultLabel(): String = UUID.randomUUID().toString()
}
