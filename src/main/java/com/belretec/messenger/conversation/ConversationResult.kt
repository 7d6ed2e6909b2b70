/*
 * Two result cases: Negative wraps a nullable Conversation; Unspecified carries none.
 */
package com.belretec.messenger.conversation

internal sealed class ConversationResult {
    data class Negative(val conversation: Conversation?) : ConversationResult() {
    }
    object Unspecified : ConversationResult() {
    }
}
