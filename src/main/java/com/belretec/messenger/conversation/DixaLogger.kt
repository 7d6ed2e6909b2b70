package com.belretec.messenger.conversation

/** The logger that most of the code calls by this name. */
typealias Logger = DixaLogger

// Priorities passed to the logger: 2 verbose, 3 debug, 4 info, 5 warn, 6 error
object DixaLogger {
    /**
     * Defaults let callers log with the shared "MessengerLog" tag; the logger receives priority 3,
     * and no throwable is passed.
     */
    fun debug(message: String = "", customTag: String = "MessengerLog") {
        MessengerLogger.log(3, customTag, message, null)
    }

    fun info(message: String) = MessengerLogger.log(4, "MessengerLog", message, null)

    fun verbose(message: String) = MessengerLogger.log(2, "MessengerLog", message, null)

    /**
     * Only warn and error forward a throwable; the other levels always pass null.
     */
    fun warn(message: String = "", customTag: String = "MessengerLog", throwable: Throwable? = null) = MessengerLogger.log(5, customTag, message, throwable)

    fun error(message: String = "", customTag: String = "MessengerLog", throwable: Throwable? = null) = MessengerLogger.log(6, customTag, message, throwable)
}
