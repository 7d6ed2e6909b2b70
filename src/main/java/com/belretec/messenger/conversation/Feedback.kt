/*
 * Models a feedback result: negative, with an optional conversation, or empty.
 */
package com.belretec.messenger.conversation

sealed class Feedback {

    data class Negative(val conversation: Conversation?) : Feedback()

    object EmptyFeedback : Feedback()
}
