/*
 * Wraps an ArticleBoardViewModel as a one-argument callback, so
 * onCustomerSatisfactionResponseSubmitted can be passed wherever a submit handler is expected.
 */
package com.belretec.messenger.conversation

// FunctionReference helpers for lambda-to-callable references
private class CustomerSatisfactionSubmitReference(private val receiver: ArticleBoardViewModel) : (ConversationKey.CustomerSatisfactionResponseSubmitted) -> Unit {
    override fun invoke(p1: ConversationKey.CustomerSatisfactionResponseSubmitted) {
        receiver.onCustomerSatisfactionResponseSubmitted(p1)
    }
}
