package com.belretec.messenger.conversation

/**
 * A rating of an article, sent with the article's title.
 */
data class ArticleFeedbackInput(
    val articleId: String,
    val articleTitle: String,
    val reaction: FeedbackOption,
) {
    /**
     * value is the wire string, equal to the constant's name.
     */
    enum class FeedbackOption(val value: String) {
        POSITIVE("POSITIVE"),
        NEGATIVE("NEGATIVE"),
    }
}
