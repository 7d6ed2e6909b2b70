/*
 * Converts density-independent sizes to pixels and reads dimension resources.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

fun dpToPx(dp: Int): Int {
    val px = dp * Resources.getSystem().displayMetrics.density
    // A positive size never rounds down to zero; at density 0.3, 1 dp gives 0.3, which rounds to 0
    // and is raised to 1. Zero and negative sizes give 0.
    return if (dp > 0) px.roundToInt().coerceAtLeast(1) else 0
}

fun Context.getDimen(@DimenRes resId: Int): Float = resources.getDimension(resId)
