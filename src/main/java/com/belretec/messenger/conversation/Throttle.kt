/*
 * Shared gate: tryAcquire refuses a call made 1 to intervalMillis-1 ms after the last accepted
 * one, and otherwise records the current time.
 */
package com.belretec.messenger.conversation

internal object Throttle {
	private var lastAcceptedMillis = 0L

	fun tryAcquire(intervalMillis: Long): Boolean {
		val now = System.currentTimeMillis()
		val interval = now - lastAcceptedMillis
		return if (interval in 1..<intervalMillis) {
			false
		} else {
			lastAcceptedMillis = System.currentTimeMillis()
			true
		}
	}
}
