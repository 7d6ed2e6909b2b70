/*
 * Holds an article's id, its title and an optional list of title highlights.
 */
package com.belretec.messenger.conversation

data class KnowledgeBaseArticle(val id: String, val title: String, val titleHighlight: List<String>?)
