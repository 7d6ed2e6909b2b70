package com.belretec.messenger.conversation

/** A single is created once and kept; a factory builds a new instance on every lookup. */
enum class ScopeKind {
    Singleton,
    Factory
}

/**
 * An alias only; DefinitionKind and ScopeKind are the same enum.
 */
typealias DefinitionKind = ScopeKind
