package com.belretec.messenger.conversation

import android.graphics.Typeface

/**
 * The typefaces of list titles: bold for an expanded category, regular otherwise.
 */
object TypefaceProvider {
    /**
     * These are the platform defaults; no custom font is loaded.
     */
    fun bold(): Typeface = Typeface.DEFAULT_BOLD

    fun regular(): Typeface = Typeface.DEFAULT
}
