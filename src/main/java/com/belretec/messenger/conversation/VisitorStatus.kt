package com.belretec.messenger.conversation

/**
 * How far a visitor has identified: the label is the settings' minimum identification value.
 */
enum class VisitorStatus(val label: String) {
    /**
     * Declared from the least to the most identified.
     */
    ANONYMOUS("anonymous"),
    CLAIMED("claimed"),
    VERIFIED("verified")
}
