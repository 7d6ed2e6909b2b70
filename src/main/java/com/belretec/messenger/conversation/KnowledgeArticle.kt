/*
 * Parcelable record of one knowledge-base article: provider type, id, title, category and url.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class KnowledgeArticle(
    val knowledgeBaseType: KnowledgeProvider,
    val id: String,
    val title: String,
    val category: String,
    val url: String
) : Parcelable
