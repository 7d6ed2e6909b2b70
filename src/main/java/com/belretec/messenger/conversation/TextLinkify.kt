package com.belretec.messenger.conversation

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.core.text.HtmlCompat

object TextLinkify {

    fun toPlainText(text: String) = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

    fun linkifyHtml(text: String): SpannableString {
        val html = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val plainText = SpannableString(html)

        // Linkify text
        Linkify.addLinks(plainText, Linkify.ALL)

        // if html contains links
        if (text.contains("<a href=")) {

            // add URL spans to the SpannableString
            for (urlSpan in html.getSpans(0, text.length, URLSpan::class.java)) {
                // A URL that starts with "http" is kept as is, so both "http" and "https" links
                // pass unchanged.
                val correctUrl = if (urlSpan.url.startsWith("http")) {
                    urlSpan
                } else {
                    URLSpan("http://${urlSpan.url}")
                }
                // Offsets are read from the parsed HTML, whose text matches plainText, not from
                // the raw markup.
                val start = html.getSpanStart(urlSpan)
                val end = html.getSpanEnd(urlSpan)
                // These spans are added on top of those Linkify created, so one range can end up
                // holding two URLSpans.
                plainText.setSpan(correctUrl, start, end, 0)
            }
        }

        return plainText
    }

    /**
     * Wraps detected web and e-mail links in anchor tags and replaces line breaks with <br />
     * */
    fun wrapLinksInHtml(text: String): String {
        // Only web and e-mail links are detected here; phone numbers and map addresses stay plain
        // text.
        val plainText = SpannableString(text)

        // Add link spans
        Linkify.addLinks(plainText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)

        val receiver = StringBuilder()
        val urlSpans = plainText.getSpans(0, plainText.length, URLSpan::class.java)

        var previousEnd = 0
        for (urlSpan in urlSpans) {
            val start = plainText.getSpanStart(urlSpan)
            val end = plainText.getSpanEnd(urlSpan)

            // The link text is the matched text as typed, while href uses the URL from Linkify,
            // which can add a scheme, e.g. "mailto:".
            val wrappedTextUrl = "<a href=\"${urlSpan.url}\" rel=\"nofollow\" target=\"_blank\">${plainText.subSequence(start, end)}</a>"
            // Text outside links is copied from the input string without HTML escaping.
            receiver.append(text.subSequence(previousEnd, start)).append(wrappedTextUrl)
            previousEnd = end
        }
        receiver.append(text.subSequence(previousEnd, text.length))
        // Line breaks are replaced only after the anchors are built, so no <br /> lands inside a
        // link.
        return receiver.toString().replace("\n", "<br />")
    }

    private val ELEVIO_ARTICLE_REGEX =
        Regex("(?:http|https)://(?:[^\\s/]+\\.)*elevio\\.help/(?:[a-zA-Z-].)/articles/(\\d+)-.+")
    private val DIXA_ARTICLE_REGEX =
        Regex("(?:http|https)://(?:[^\\s/]+\\.)*dixa\\.help/(?:[a-zA-Z-].)/articles/(\\d+)-.+")

    /**
     * returns elevio article id from URL, or null if the URL is not an elevio article.
     */
    fun getElevioArticleId(url: String): String? {
        // groupValues holds the whole match plus the one capture group, so a match gives size 2
        // and index 1 is the numeric article id.
        val result = ELEVIO_ARTICLE_REGEX.find(url)?.groupValues
        return if (result?.size == 2) {
            result[1]
        } else {
            null
        }
    }

    /**
     * returns dixa article id from URL, or null if the URL is not a dixa article.
     */
    fun getDixaArticleId(url: String): String? {
        val result = DIXA_ARTICLE_REGEX.find(url)?.groupValues
        return if (result?.size == 2) {
            result[1]
        } else {
            null
        }
    }
}
