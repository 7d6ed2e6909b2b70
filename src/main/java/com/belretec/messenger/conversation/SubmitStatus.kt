package com.belretec.messenger.conversation

/**
 * Where the visitor's identification stands: not started, running, done or failed.
 */
enum class SubmitStatus {
    /**
     * NONE is the state before any submit attempt.
     */
    NONE,
    IN_PROGRESS,
    SUCCEED,
    FAILED
}
