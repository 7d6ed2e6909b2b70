/*
 * Queues Destinations in arrival order while no AttachmentListener is attached. Once onFailure
 * attaches one, the queue is replayed to it and cleared, and destinations queue again after
 * onCancel detaches it.
 */
package com.belretec.messenger.conversation

/**
 * Buffers navigation destinations until a navigator is attached, then
 * forwards them to it.
 */
class DeferredNavigator : NavigationRouter {
    private var navigator: AttachmentListener? = null
    private val pendingDestinations = ArrayList<Destination>()

    override fun onFailure(navigator: AttachmentListener) {
        this.navigator = navigator
        if (pendingDestinations.isNotEmpty()) {
            pendingDestinations.forEach { navigator.onResult(it) }
            pendingDestinations.clear()
        }
    }

    override fun onCancel() {
        navigator = null
    }

    override fun onEvent(destination: Destination) {
        val current = navigator
        if (current != null) {
            current.onResult(destination)
        } else {
            pendingDestinations.add(destination)
        }
    }

    override fun onComplete() {
        // This call is not queued: with nothing attached, it is dropped.
        navigator?.onCancel()
    }
}
