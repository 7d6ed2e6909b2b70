/*
 * Lists knowledge base kinds with their string values; both aliases name this same enum.
 */
package com.belretec.messenger.conversation

enum class KnowledgeBaseType(val value: String) {
    Disabled(value = "disabled"),
    Elevio(value = "elevio"),
    NativeKnowledge(value = "dixa_knowledge")
}

typealias KnowledgeProvider = KnowledgeBaseType

typealias KnowledgeBaseIntegrationType = KnowledgeBaseType
