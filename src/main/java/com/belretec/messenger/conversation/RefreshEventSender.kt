/*
 * Unconditionally passes Outcome.Failure to the view model's component via updateStatus.
 */
package com.belretec.messenger.conversation

internal fun FrontPageViewModel.refreshEventSender() {
    component.updateStatus(Outcome.Failure)
}
