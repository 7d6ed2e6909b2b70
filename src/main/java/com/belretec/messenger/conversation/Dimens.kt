package com.belretec.messenger.conversation

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Sizes given in dp, turned into pixels of the device's screen.
 */
object Dimens {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
