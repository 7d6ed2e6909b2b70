/*
 * Filters log calls by level before passing them to log; ConsoleLogger prints them, sending errors
 * to standard error.
 */
package com.belretec.messenger.conversation

enum class LogLevel2 {
    DEBUG, INFO, ERROR, NONE
}

/**
 * The container's logger: writes what is at its level or above.
 */
abstract class BaseLogger(val level: LogLevel2 = LogLevel2.INFO) {

    abstract fun log(level: LogLevel2, msg: String)

    /**
     * Compares by enum order, DEBUG < INFO < ERROR < NONE: at INFO, isAt(DEBUG) is false and
     * isAt(ERROR) is true.
     */
    fun isAt(lvl: LogLevel2): Boolean = level <= lvl

    private fun doLog(lvl: LogLevel2, msg: String) {
        // NONE is never written, even though isAt(NONE) holds at every level.
        if (lvl != LogLevel2.NONE && isAt(lvl)) log(lvl, msg)
    }

    fun debug(msg: String) = doLog(LogLevel2.DEBUG, msg)

    fun info(msg: String) = doLog(LogLevel2.INFO, msg)

    fun error(msg: String) = doLog(LogLevel2.ERROR, msg)
}

class ConsoleLogger(level: LogLevel2 = LogLevel2.INFO) : BaseLogger(level) {
    override fun log(level: LogLevel2, msg: String) {
        val out = if (level >= LogLevel2.ERROR) System.err else System.out
        out.println("[$level] [Koin] $msg")
    }
}
