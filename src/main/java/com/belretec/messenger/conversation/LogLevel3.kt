package com.belretec.messenger.conversation

/**
 * Levels are ordered from least to most verbose; NONE suppresses everything.
 */
enum class LogLevel3 {
    // log nothing
    NONE,

    // log only errors
    ERROR,

    // log all warnings and errors
    WARNING,

    // all logs levels are visible
    ALL,
}
