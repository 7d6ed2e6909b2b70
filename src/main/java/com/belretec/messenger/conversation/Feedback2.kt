/*
 * Positive and negative feedback, each carrying its uppercase string value.
 */
package com.belretec.messenger.conversation

enum class Feedback2(val value: String) {
    Positive("POSITIVE"),
    Negative("NEGATIVE"),
}
