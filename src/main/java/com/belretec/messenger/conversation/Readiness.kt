/*
 * Single-method contract through which an implementer reports whether it is ready.
 */
package com.belretec.messenger.conversation

internal interface Readiness {
	fun isReady(): Boolean

}
