package com.belretec.messenger.conversation

/**
 * Which knowledge base an article or a link comes from: the remote one or the native help center.
 */
enum class KnowledgeProvider {
    Elevio,
    NativeKnowledge,
}
