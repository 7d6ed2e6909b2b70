package com.belretec.messenger.conversation

/**
 * Completion, failure, navigation and cancel callbacks.
 */
interface Callback2 {
    fun onComplete()

    fun onFailure(listener: AttachmentListener)

    fun onEvent(destination: InitialDestinationEvent.Destination)

    fun onCancel()
}
