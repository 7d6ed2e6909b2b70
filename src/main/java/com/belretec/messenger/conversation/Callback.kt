/*
 * A no-argument, no-result action that a Kotlin lambda can implement directly.
 */
package com.belretec.messenger.conversation

fun interface Callback {
    fun perform()
}
