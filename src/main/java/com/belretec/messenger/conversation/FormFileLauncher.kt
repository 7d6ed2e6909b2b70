/*
 * Launches the owner's attachment picker with the request id, and ignores empty ids.
 */
package com.belretec.messenger.conversation

internal class FormFileLauncher(val owner: ChatFragment) : Function1<String, Unit> {

    override fun invoke(requestId: String) {
        if (requestId.length > 0) {
            owner.attachmentLauncher.launch(requestId)
        }
    }
}
