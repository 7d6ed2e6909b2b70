package com.belretec.messenger.conversation

/** What the container needs from the platform. */
object KoinPlatformTools {
    /** Nothing to set up on the JVM. */
    fun initialize() {}

    /** A map safe for concurrent use. */
    fun b(): MutableMap<Any, Any> = CacheDefaults.createConcurrentMap()
}

/**
 * PlatformTools and KoinPlatformTools name the same object.
 */
typealias PlatformTools = KoinPlatformTools
