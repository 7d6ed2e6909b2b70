/*
 * A Callback whose perform does nothing, for when no action is needed.
 */
package com.belretec.messenger.conversation

class NoOpListener : Callback {
    override fun perform() {}
}
