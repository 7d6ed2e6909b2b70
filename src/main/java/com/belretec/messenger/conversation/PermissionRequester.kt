/*
 * Callable that requests one permission by passing it, as a one-element array, to the host
 * fragment's launcher.
 */
package com.belretec.messenger.conversation

internal class PermissionRequester(private val host: ChatFragment) : (String) -> Unit {

    override fun invoke(permission: String) {
        host.multiplePermissionsLauncher.launch(arrayOf(permission))
    }
}
