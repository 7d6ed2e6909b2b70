/*
 * Lists chat status events: initialization and conversation-fetch failures, and ban changes.
 */
package com.belretec.messenger.conversation

enum class ChatStatusEvent {
    FAILED_INIT,
    FAILED_TO_FETCH_CONVERSATIONS,
    USER_BANNED,
    USER_UNBANNED
}
