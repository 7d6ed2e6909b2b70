/*
 * Turns a provider's timestamp into a display string relative to the current moment.
 * TimestampFormatter.classifyAge picks the bucket, and the app's string and plural resources
 * supply the wording.
 */
package com.belretec.messenger.conversation

import android.content.Context
import com.belretec.messenger.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

interface TimestampProvider {
    val timestamp: String

    object IntervalFormatter {

        @JvmStatic
        fun format(provider: TimestampProvider, context: Context): String? {
            val timestamp: String = provider.timestamp
            // The current time is printed in the same UTC pattern that the message timestamp uses,
            // so classifyAge parses both strings the same way.
            val now = Date()
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val currentTime = dateFormatter.format(now)

            // For minutes and hours the count serves both as the plural quantity and as the format
            // argument. The Time bucket is returned as its HH:mm text unchanged.
            return when (val relativeAge = TimestampFormatter.classifyAge(timestamp, currentTime)) {
                TimestampFormatter.RelativeAge.Now ->
                    context.getString(R.string.dixa_message_sent_interval_now)

                TimestampFormatter.RelativeAge.JustNow ->
                    context.getString(R.string.dixa_message_sent_interval_less_than_a_minute)

                is TimestampFormatter.RelativeAge.HoursAgo ->
                    context.resources.getQuantityString(
                        R.plurals.dixa_message_sent_interval_hours,
                        relativeAge.hours,
                        relativeAge.hours
                    )

                is TimestampFormatter.RelativeAge.MinutesAgo ->
                    context.resources.getQuantityString(
                        R.plurals.dixa_message_sent_interval_minutes,
                        relativeAge.minutes,
                        relativeAge.minutes
                    )

                is TimestampFormatter.RelativeAge.Time ->
                    relativeAge.hoursWithMinutes

                // If classification fails, the result is null.
                null -> null
            }
        }
    }
}
