/*
 * Holds an article ID, title, text and an optional email address.
 */
package com.belretec.messenger.conversation

data class ArticleCommentRequest(
    val articleId: String,
    val title: String,
    val text: String,
    val email: String?
)
