/*
 * Models the outcome of loading conversations: either open and previous conversations plus
 * bulletin board items, or an error carrying a chat status event. Both variants hand-write
 * toString, hashCode and equals so that they compare by content.
 */
package com.belretec.messenger.conversation

sealed class ConversationResult2 {
    class SuccessResult(
        val openConversations: List<ConversationUiItem>,
        val previousConversations: List<ConversationUiItem>,
        val bulletinBoard: List<BoardItem>
    ) : ConversationResult2() {
        /**
         * Builds a new list on each access, with open conversations first and previous ones after
         * them.
         */
        val allConversations: List<ConversationUiItem>
            get() = openConversations + previousConversations

        override fun toString(): String {
            return "Success(openConversations=$openConversations, previousConversations=$previousConversations, bulletinBoard=$bulletinBoard)"
        }

        /**
         * Combines the three list hashes with a factor of 31, so results that are equal by equals
         * also get equal hashes.
         */
        override fun hashCode(): Int {
            var result = openConversations.hashCode()
            result = 31 * result + previousConversations.hashCode()
            result = 31 * result + bulletinBoard.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SuccessResult) return false

            if (openConversations != other.openConversations) return false
            if (previousConversations != other.previousConversations) return false
            if (bulletinBoard != other.bulletinBoard) return false

            return true
        }
    }

    class ErrorResult(val reason: ChatStatusEvent) : ConversationResult2() {
        override fun toString(): String {
            return "Error(reason=$reason)"
        }

        override fun hashCode(): Int {
            return reason.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorResult) return false

            // Reasons are compared by reference, so two errors are equal only when they hold the
            // same ChatStatusEvent instance.
            if (reason !== other.reason) return false

            return true
        }
    }
}
