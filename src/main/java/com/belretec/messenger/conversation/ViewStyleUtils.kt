/*
 * Styles views: a top-to-bottom two-color gradient background, the fragment's connection status,
 * the refresh button's state, and start padding scaled by indent level. Only a Connected state
 * enables the refresh button. Offline shows the status as not connected.
 */
package com.belretec.messenger.conversation

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belretec.messenger.R

fun View.setGradientBackground(gradientColors: Pair<Int, Int>) {
    // The first color of the pair is at the top and the second at the bottom.
    val (startColor, endColor) = gradientColors
    val gradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = GradientDrawable.Orientation.TOP_BOTTOM
        colors = intArrayOf(startColor, endColor)
    }
    background = gradientDrawable
}

internal fun BaseFragment<*>.applyConnectionState(
    connectionState: ChatConnection.ConnectionState,
    container: ViewGroup
) {
    // The disconnected state (a reconnect is under way) deliberately leaves the status display
    // unchanged.
    when (connectionState) {
        ChatConnection.ConnectionState.Disconnected -> {
            // No action needed
        }
        is ChatConnection.ConnectionState.Connected -> {
            showConnectionStatus(true, container)
        }
        ChatConnection.ConnectionState.Offline -> {
            showConnectionStatus(false, container)
        }
    }
}

internal fun ErrorRefreshBinding.updateRefreshButton(connectionState: ChatConnection.ConnectionState) {
    val isRefreshable = connectionState is ChatConnection.ConnectionState.Connected
    refreshButton.isEnabled = isRefreshable
    // When the button can't refresh, its background becomes a color resource and its label becomes
    // the no-connection string.
    refreshButton.setBackgroundResource(
        if (isRefreshable) R.drawable.dixa_rounded_corners else R.color.dixa_white_00
    )
    refreshButton.setText(
        if (isRefreshable) R.string.dixa_frontpage_refresh_button else R.string.dixa_no_connection
    )
}

fun TextView.setScaledPaddingStart(indentLevel: Int) {
    val indentSize = kotlin.run {
        // The padding is the small spacing dimension, truncated to Int, times indentLevel. For
        // example, a level of 2 doubles it and 0 removes the start padding.
        context.getDimen(R.dimen.dixa_small_spacing).toInt() * indentLevel
    }
    setPaddingRelative(indentSize, paddingTop, paddingEnd, paddingBottom)
}
