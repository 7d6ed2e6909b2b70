package com.belretec.messenger.conversation

/**
 * Open so subclasses can override articleId and title.
 */
internal open class ArticleSummary(
    open val articleId: String,
    open val title: String
)
