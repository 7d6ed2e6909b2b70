/*
 * Routes navigation callbacks; implementers supply only the four abstract methods, since navigate
 * and navigateTo forward to onEvent, and navigateBack and goBack forward to onComplete.
 */
package com.belretec.messenger.conversation

interface NavigationRouter {
    fun onComplete()

    fun onFailure(listener: AttachmentListener)

    fun onEvent(destination: Destination)

    fun onCancel()

    fun navigate(destination: Destination) = onEvent(destination)

    fun navigateTo(destination: Destination) = onEvent(destination)

    fun navigateBack() = onComplete()

    fun goBack() = onComplete()
}
