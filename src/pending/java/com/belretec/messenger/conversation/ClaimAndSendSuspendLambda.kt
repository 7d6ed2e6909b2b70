package com.belretec.messenger.conversation

// Routes the event, wrapping it when the account is claimed and no session is active
private suspend fun FormRefreshController.claimAndSend(event: Event) {
    // Wraps the event only when the account is claimed and no session is active; otherwise it is
    // sent as is.
    if (component.accountStatus == AccountStatus.CLAIMED && !isSessionActive()) {
        navigationRouter.navigate(Event.OpenConversationWithArticle(event))
    } else {
        navigationRouter.navigate(event)
    }
}
