/*
 * Keeps unsent chat items in private SharedPreferences as a single JSON list, with each entry
 * tagged by the conversation it was inserted under. Every read parses the whole list again and
 * every change rewrites the whole list, so no state is held in memory between calls. Saved data
 * that fails to parse is logged and read as an empty list, so the next write overwrites it.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

internal class UnsentMessageStore(context: Context, moshi: Moshi) : RecordDao {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
    /**
     * Handles the whole list at once; the element type is built at runtime because the List type
     * argument is erased.
     */
    private val unsentAdapter: JsonAdapter<List<UnsentMessage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UnsentMessage::class.java))

    private fun saveMessages(messages: List<UnsentMessage>) {
        val json = unsentAdapter.toJson(messages)
        // commit = true writes to disk before returning, blocking the calling thread.
        prefs.edit(commit = true) {
            putString(KEY_UNSENT_MESSAGES, json)
        }
    }

    private fun loadMessages(): List<UnsentMessage> {
        return try {
            // A missing key and a null result from fromJson both mean there are no saved messages.
            when (val json = prefs.getString(KEY_UNSENT_MESSAGES, null)) {
                null -> emptyList()
                else -> unsentAdapter.fromJson(json) ?: emptyList()
            }
        } catch (e: Exception) {
            DixaLogger.warn("can't parse saved unsent messages", throwable = e)
            emptyList()
        }
    }

    override fun insert(message: ChatItem, conversationId: String) {
        val messages = loadMessages()
        // The duplicate check uses the message ID alone, so an ID already saved under any
        // conversation is not added again.
        if (messages.none { it.outgoingMessage.id == message.id }) {
            saveMessages(messages + UnsentMessage(conversationId, message))
        }
    }

    override fun findOne(conversationId: String, messageId: String): ChatItem? {
        return loadMessages()
            .firstOrNull { it.conversationId == conversationId && it.outgoingMessage.id == messageId }
            ?.outgoingMessage
    }

    override fun findAll(conversationId: String): List<ChatItem> {
        return loadMessages()
            .filter { it.conversationId == conversationId }
            .map { it.outgoingMessage }
    }

    /**
     * Matches on conversation ID, removing every message saved under it.
     */
    override fun deleteById(conversationId: String) {
        saveMessages(loadMessages().filter { it.conversationId != conversationId })
    }

    /**
     * Matches on message ID across all conversations.
     */
    override fun deleteByKey(messageId: String) {
        saveMessages(loadMessages().filter { it.outgoingMessage.id != messageId })
    }

    override fun deleteAllByIds(ids: List<String>) {
        saveMessages(loadMessages().filter { it.outgoingMessage.id !in ids })
    }

    override fun clearAll() {
        prefs.edit(commit = true) { remove(KEY_UNSENT_MESSAGES) }
    }

    private data class UnsentMessage(
        val conversationId: String,
        val outgoingMessage: ChatItem
    )

    private companion object {
        private const val PREFS_FILE_NAME = "dixa_unsent_messages_preferences"
        private const val KEY_UNSENT_MESSAGES = "unsent_messages"
    }
}

/** Reads and writes the unsent messages: the kind of each, text or attachment, is kept under "type". */
internal val chatItemAdapter: PolymorphicJsonAdapterFactory<ChatItem> = PolymorphicJsonAdapterFactory.of(ChatItem::class.java, "type")
    .withSubtype(ModelHolder.TextItem::class.java, "text")
    .withSubtype(ModelHolder.AttachmentItem::class.java, "attachment")
