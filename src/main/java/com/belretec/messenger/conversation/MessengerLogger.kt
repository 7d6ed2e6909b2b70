/*
 * Writes lines to Android's Log, with an optional stack trace, filtered by one process-wide level.
 * The level starts at ALL and is changed by setLogLevel. log builds the throwable text first, and
 * the message is appended after it only when a line is actually printed. For example, with level
 * WARNING, an INFO call prints nothing, while an ERROR call with message "x" and an exception
 * prints "\n Throwable: <trace>x".
 */
package com.belretec.messenger.conversation

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

internal object MessengerLogger {

    private var logLevel: LogLevel3 = LogLevel3.ALL

    /**
     * Both branches return the tag unchanged, so every tag reaches Log exactly as given.
     */
    private fun normalizeTag(tagValue: String): String {
        val DEFAULT = "MessengerLog"
        return when (tagValue) {
            DEFAULT -> tagValue
            else -> tagValue
        }
    }

    /**
     * Appends to the caller's builder, so the result is the trace text, if any, followed by the
     * message. An empty message with no throwable gives an empty string.
     */
    private fun appendMessage(message: String, builder: StringBuilder): String {
        if (message.isNotEmpty()) {
            builder.append(message)
        }

        return builder.toString()
    }

    fun log(priority: Int, customTag: String, message: String, throwable: Throwable?) {
        var builder = StringBuilder()

        throwable?.let {
            val sw = StringWriter()
            // flush pushes everything printStackTrace wrote into the StringWriter before its text
            // is read.
            val pw = PrintWriter(sw)
            it.printStackTrace(pw)
            pw.flush()

            builder.append("\n Throwable: ").append(sw.toString())
        }

        // ALL prints every priority, WARNING prints only WARN and ERROR, and ERROR prints only ERROR.
        // Any other level prints nothing.
        when (logLevel) {
            LogLevel3.ALL -> {
                Log.println(priority, normalizeTag(customTag), appendMessage(message, builder))
            }

            LogLevel3.WARNING -> {
                when (priority) {
                    Log.WARN,
                    Log.ERROR -> Log.println(
                        priority,
                        normalizeTag(customTag),
                        appendMessage(message, builder)
                    )
                }
            }

            LogLevel3.ERROR -> {
                when (priority) {
                    Log.ERROR -> {
                        Log.println(
                            priority,
                            normalizeTag(customTag),
                            appendMessage(message, builder)
                        )
                    }
                }
            }

            else -> {}
        }
    }

    fun setLogLevel(logLevel: LogLevel3) {
        this.logLevel = logLevel
    }
}
