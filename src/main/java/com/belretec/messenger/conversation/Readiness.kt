package com.belretec.messenger.conversation

/**
 * Exposes a single readiness flag for implementers to report.
 */
internal interface Readiness {
	val isReady: Boolean

}
