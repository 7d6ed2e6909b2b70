/*
 * Reads UTC timestamps of the form yyyy-MM-dd'T'HH:mm:ss.SSS in two ways. formatIsoTimestamp
 * reprints one in the device time zone with a caller's pattern, and classifyAge sorts the gap
 * between two of them into a RelativeAge bucket. Both catch failures, log them, and return an
 * empty string or null instead of throwing.
 */
package com.belretec.messenger.conversation

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

internal object TimestampFormatter {
    fun formatIsoTimestamp(isoString: String, pattern: String): String = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.let { sdf ->
            val date = sdf.parse(isoString)
            // The zone is switched only after parsing, so the instant stays fixed while it is
            // printed in local time.
            sdf.timeZone = TimeZone.getDefault()
            sdf.applyPattern(pattern)
            sdf.format(date!!).replaceFirstChar { it.uppercase(Locale.ROOT) }
        }
    } catch (e: Exception) {
        DixaLogger.error("Failed timestamp parsing:", throwable = e)
        ""
    }

    sealed class RelativeAge {
        object Now : RelativeAge()
        object JustNow : RelativeAge() // less then minute
        data class MinutesAgo(val minutes: Int) : RelativeAge() // up to hour
        data class HoursAgo(val hours: Int) : RelativeAge() // from 1h up to 23h
        data class Time(val hoursWithMinutes: String) : RelativeAge() // a day or older
    }

    fun classifyAge(messageTimestamp: String, nowTimestamp: String): RelativeAge? {
        try {
            DixaLogger.verbose("messageTimestamp = $messageTimestamp, now = $nowTimestamp")
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

            val messageTime = sdf.parse(messageTimestamp) ?: return null
            val currentTime = sdf.parse(nowTimestamp) ?: return null

            // abs makes a message stamped after now count the same as one stamped before it, and
            // dividing by 1000 drops the milliseconds.
            val diffInSeconds = abs(currentTime.time - messageTime.time) / 1000
            val relativeAge = when {
                // This case is checked first, so a gap in lengthRange gives Now even when it is
                // under 60 seconds. Otherwise a gap of 125 s gives MinutesAgo(2) and a gap of 7200
                // s gives HoursAgo(2).
                diffInSeconds in lengthRange -> RelativeAge.Now
                diffInSeconds < 60 -> RelativeAge.JustNow
                diffInSeconds < 60 * 60 -> RelativeAge.MinutesAgo((diffInSeconds / 60).toInt())
                diffInSeconds < 60 * 60 * 24 -> RelativeAge.HoursAgo((diffInSeconds / 3600).toInt())
                else -> RelativeAge.Time(SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageTime))
            }

            return relativeAge
        } catch (t: Throwable) {
            DixaLogger.error("Failed to compare timestamps: messageTimestamp=$messageTimestamp nowTimestamp=$nowTimestamp", throwable = t)
        }
        return null
    }
}
