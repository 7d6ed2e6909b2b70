package com.belretec.messenger.conversation

/**
 * An article of the native knowledge base: its HTML body, publishing time, tags and the help
 * centers that show it.
 */
internal data class Article2(
    val id: String,
    override val title: String,
    val contentHtml: String,
    val publishedAt: Long,
    val tags: List<ArticleTag>,
    val availableAt: List<ArticleHelpCenter>,
) : ArticleSummary(id, title) {

    /**
     * isDeactivated is required here, unlike the network tag's optional one.
     */
    data class ArticleTag(
        val id: String,
        val name: String,
        val type: TagType,
        val isDeactivated: Boolean,
    ) {
        /**
         * Only one tag type exists; value holds its wire string.
         */
        enum class TagType(val value: String) {
            Conversation("conversation"),
        }
    }

    /**
     * iconColor is kept as a string, not a parsed colour.
     */
    data class ArticleHelpCenter(
        val name: String,
        val url: String,
        val iconColor: String,
    )
}
