package com.belretec.messenger.conversation

/**
 * Open so subclasses can override id and title.
 */
internal open class ArticleSummary(
    open val id: String,
    open val title: String
)
