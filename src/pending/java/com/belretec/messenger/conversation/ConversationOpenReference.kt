/*
 * Function object that calls openConversation on the PreviousConversationsSheet held as its
 * receiver, passing along the ConversationArguments it is invoked with.
 */
package com.belretec.messenger.conversation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ConversationOpenReference(p0: Any?) : FunctionReferenceImpl(
    1, p0, PreviousConversationsSheet::class.java, "openConversation",
    "openConversation(Lcom/belretec/entities/domain/ConversationParcelable;)V", 0
), (ConversationArguments) -> Unit {

    /**
     * The receiver is the constructor's p0; a value that is not a sheet makes this cast throw.
     */
    override fun invoke(p0: ConversationArguments) {
        (receiver as PreviousConversationsSheet).openConversation(p0)
    }
}
