package com.belretec.messenger.conversation

/** Qualifiers are labelled items; the label is part of a definition's key. */
typealias Qualifier = LabeledItem

data class StringQualifier(override val label: String) : Qualifier {
    /**
     * Prints as the bare label, without the class name.
     */
    override fun toString(): String = label
}

typealias NamedQualifier = StringQualifier

typealias TextValue = StringQualifier

fun named(name: String): Qualifier = StringQualifier(name)
