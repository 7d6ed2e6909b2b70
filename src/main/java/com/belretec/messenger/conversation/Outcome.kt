package com.belretec.messenger.conversation

/**
 * What the front page asks of its bulletin board; either one toggles it between collapsed and expanded.
 */
enum class Outcome {
    Success,
    Failure
}
