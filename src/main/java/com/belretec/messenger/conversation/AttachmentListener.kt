package com.belretec.messenger.conversation

/**
 * The navigator that the router hands destinations to: shows a screen, or goes back one.
 */
interface AttachmentListener {
    /**
     * Receives each destination that the router resolves; onCancel is the path that goes back one
     * screen instead.
     */
    fun onResult(destination: Destination)

    fun onCancel()
}
