package com.belretec.messenger.conversation

// Routes the destination, wrapping it when the settings ask for a claimed identity and the user has none
internal fun FrontPageViewModel.claimAndSend(destination: Destination) {
    // Wraps the destination only when a claim is asked for and no session has verified the
    // identity yet; otherwise it is sent as is.
    if (settingsComponent.theme == VisitorStatus.CLAIMED && !component.isConnected()) {
        navigationRouter.navigate(Destination.ClaimIdentity(destination))
    } else {
        navigationRouter.navigate(destination)
    }
}
