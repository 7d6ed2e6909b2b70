// Stand-in for the messaging backend, which can't be had here (see README, "Stand-in server"):
// the small JSON and HTTP helpers that the other stubs/ files share.
package com.belretec.stubs

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** JSON as plain maps, lists, strings, booleans, Longs (whole numbers) and Doubles. */
internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    fun parse(text: String): Any? = if (text.isBlank()) null else wholeNumbers(adapter.fromJson(text))

    fun write(value: Any?): String = adapter.toJson(value)

    // Moshi reads every number as a Double; ids, sizes and dates are whole numbers on the wire.
    private fun wholeNumbers(value: Any?): Any? = when (value) {
        is Double -> if (value == Math.floor(value) && Math.abs(value) < 1e15) value.toLong() else value
        is Map<*, *> -> value.entries.associate { it.key as String to wholeNumbers(it.value) }
        is List<*> -> value.map(::wholeNumbers)
        else -> value
    }
}

/** A client's request that the stand-in cannot serve as asked: answered with [code]. */
internal class Refused(val code: Int, message: String) : Exception(message)

@Suppress("UNCHECKED_CAST")
internal fun Any?.obj(): Map<String, Any?> = this as? Map<String, Any?> ?: emptyMap()

internal fun Any?.list(): List<Any?> = this as? List<Any?> ?: emptyList()

internal fun Map<String, Any?>.str(key: String): String? = this[key] as? String

internal fun Map<String, Any?>.long(key: String): Long? = (this[key] as? Number)?.toLong()

internal fun Map<String, Any?>.objs(key: String): List<Map<String, Any?>> = this[key].list().map { it.obj() }

internal fun uuid(): String = UUID.randomUUID().toString()

/** The wire form of a timestamp as the SDK parses it: UTC, `yyyy-MM-dd'T'HH:mm:ss.SSS`. */
internal fun timestamp(at: Date = Date()): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(at)

internal fun jsonResponse(code: Int, body: Any?): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(Json.write(body))

internal fun errorResponse(code: Int, message: String): MockResponse =
    jsonResponse(code, mapOf("errors" to listOf(mapOf("message" to message))))

/** Plain text of an HTML body: what search looks through. */
internal fun plainText(html: String): String =
    html.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()

/** True when every word of [query] stands in one of [texts] (case-insensitive); a blank query matches all. */
internal fun matches(query: String, vararg texts: String?): Boolean {
    val haystack = texts.filterNotNull().joinToString(" ") { plainText(it) }.lowercase(Locale.ROOT)
    return query.lowercase(Locale.ROOT).split(Regex("\\s+")).filter { it.isNotEmpty() }.all { it in haystack }
}
