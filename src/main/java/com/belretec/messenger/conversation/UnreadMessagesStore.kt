package com.belretec.messenger.conversation

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The count of unread messages: pushes and the socket's messages add to it, the session state sets
 * it; kept in the app's preferences, so that a process started for a push adds to the count from
 * before.
 */
class UnreadMessagesStore(context: Context, private val coroutineScope: CoroutineScope) {

    private val preferences = context.getSharedPreferences("dixa_unread_messages_storage", Context.MODE_PRIVATE)

    /**
     * Seeded from preferences, and 0 when nothing has been stored yet.
     */
    private val count = MutableStateFlow(preferences.getInt(COUNT_KEY, 0))

    /** A new collector gets the current count at once. */
    val unreadCount: StateFlow<Int> get() = count

    fun increment() {
        // update retries on a concurrent change, so increments that happen at once are not lost in
        // memory.
        count.update { it + 1 }
        // Saves count.value as it reads when the coroutine runs, which may already include later
        // increments.
        coroutineScope.launch { preferences.edit().putInt(COUNT_KEY, count.value).apply() }
    }

    /** The count that the session state reports as unseen. */
    fun setCount(unseen: Int) {
        count.value = unseen
        coroutineScope.launch { preferences.edit().putInt(COUNT_KEY, unseen).apply() }
    }

    private companion object {
        const val COUNT_KEY = "unread_messages_count"
    }
}
