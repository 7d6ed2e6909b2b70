package com.belretec.messenger.conversation

// Routes the destination, wrapping it when the settings ask for a claimed identity and the user has none
internal fun FrontPageViewModel.claimAndSend(destination: Destination) {
    // Wraps the destination only when a claim is asked for and the user is still anonymous;
    // otherwise it is sent as is.
    if (settingsComponent.theme == VisitorStatus.CLAIMED && component.getSession() == VisitorStatus.ANONYMOUS) {
        navigationRouter.navigate(Destination.ClaimIdentity(destination))
    } else {
        navigationRouter.navigate(destination)
    }
}
