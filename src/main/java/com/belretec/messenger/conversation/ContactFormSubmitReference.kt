/*
 * Wraps an ArticleBoardViewModel as a one-argument callback that hands each submitted contact form
 * response to onContactFormResponseSubmitted.
 */
package com.belretec.messenger.conversation

private class ContactFormSubmitReference(private val receiver: ArticleBoardViewModel) : (ConversationKey.ContactFormResponseSubmitted) -> Unit {
    override fun invoke(p1: ConversationKey.ContactFormResponseSubmitted) {
        receiver.onContactFormResponseSubmitted(p1)
    }
}
