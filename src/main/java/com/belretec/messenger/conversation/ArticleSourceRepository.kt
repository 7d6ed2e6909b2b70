/*
 * Declares the storage and network operations for conversation article sources. These are keyed
 * lookup, listing, saving and removal of chat items, plus file upload, article search, title
 * lookup and a per-conversation article stream.
 */
package com.belretec.messenger.conversation

import android.net.Uri
import com.belretec.entities.domain.AttachmentInfo
import kotlinx.coroutines.flow.Flow

internal interface ArticleSourceRepository {
    fun findSource(conversationId: String, url: String): ChatItem?

    fun listSources(conversationId: String): List<ChatItem>

    suspend fun uploadFile(file: Uri): Result<List<AttachmentInfo>>

    fun clearSources()

    /**
     * The result is nullable, so callers must handle null apart from an empty list.
     */
    suspend fun fetchArticles(query: String): List<ChatEvent>?

    fun deleteSource(key: String)

    suspend fun fetchTitle(provider: String?): String

    fun observeArticles(conversationId: String): Flow<ChatEvent>

    fun removeSource(key: String)

    fun saveSource(key: String, chatItem: ChatItem)
}
