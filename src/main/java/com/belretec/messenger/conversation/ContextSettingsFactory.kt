/*
 * Context helpers that read a dimension resource, measure the usable screen width in pixels, and
 * build a context whose locale is the language saved in private preferences or else the device
 * default.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.DimenRes
import java.util.Locale

internal fun Context.getDimension2(@DimenRes id: Int) = resources.getDimension(id)

@Suppress("DEPRECATION")
internal fun Context.getScreenWidth(): Int {
	val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
	// On API 30 and up, the width excludes the left and right system-bar insets: bounds 1100 with
	// insets 20 and 0 gives 1080. Older versions use the full width from the default display's
	// metrics.
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
		val currentWindowMetrics = windowManager.currentWindowMetrics
		val insets = currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
			WindowInsets.Type.systemBars()
		)
		currentWindowMetrics.bounds.width() - insets.left - insets.right
	} else {
		val displayMetrics = DisplayMetrics()
		val display = windowManager.defaultDisplay
		display.getMetrics(displayMetrics)
		displayMetrics.widthPixels
	}
}

internal fun Context.applySelectedLocale(): Context {
    val sharedPreferences = getSharedPreferences("dixa_messenger_settings", Context.MODE_PRIVATE)
    // A missing or empty stored value falls back to Locale.getDefault().
    val locale = sharedPreferences.getString("dixa_messenger_selected_language", "")
        ?.takeIf { it.isNotEmpty() }
        ?.let { Locale(it) }
        ?: Locale.getDefault()

    val config = resources.configuration
    config.setLocale(locale)
    // The localized resources are only visible through the returned context, not through the
    // receiver.
    return createConfigurationContext(config)
}
