package com.belretec.messenger.conversation

// FunctionReference helpers for lambda-to-callable references
private class CustomerSatisfactionSubmitReference(private val receiver: ArticleBoardViewModel) : (ChatUserEvent.CustomerSatisfactionResponseSubmitted) -> Unit {
    /**
     * Forwards the submitted satisfaction response unchanged to the view model; holds no state of
     * its own.
     */
    override fun invoke(p1: ChatUserEvent.CustomerSatisfactionResponseSubmitted) {
        receiver.onCustomerSatisfactionResponseSubmitted(p1)
    }
}
