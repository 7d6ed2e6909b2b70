package com.belretec.messenger.conversation

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belretec.messenger.R

/**
 * Vertical gradient: the first color at the top, the second at the bottom.
 */
fun View.setGradientBackground(gradientColors: Pair<Int, Int>) {
    val (startColor, endColor) = gradientColors
    val gradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = GradientDrawable.Orientation.TOP_BOTTOM
        colors = intArrayOf(startColor, endColor)
    }
    background = gradientDrawable
}

fun BaseFragment<*>.applyConnectionState(
    connectionState: SocketComponent.ConversationUpdate,
    container: ViewGroup
) {
    // The connecting state deliberately leaves the status display unchanged.
    when (connectionState) {
        is SocketComponent.ConversationUpdate.ConnectingState -> {
            // No action needed
        }
        is SocketComponent.ConversationUpdate.VerifiedState -> {
            showConnectionStatus(true, container)
        }
        is SocketComponent.ConversationUpdate.ConnectedAndVerifiedState -> {
            showConnectionStatus(false, container)
        }
    }
}

fun ErrorRefreshBinding.updateRefreshButton(connectionState: SocketComponent.ConversationUpdate) {
    // Refresh is allowed only in VerifiedState; in every other state the button is disabled and
    // reads as having no connection.
    val isRefreshable = connectionState is SocketComponent.ConversationUpdate.VerifiedState
    refreshButton.isEnabled = isRefreshable
    refreshButton.setBackgroundResource(
        if (isRefreshable) R.drawable.dixa_rounded_corners else R.color.dixa_white_00
    )
    refreshButton.setText(
        if (isRefreshable) R.string.dixa_frontpage_refresh_button else R.string.dixa_no_connection
    )
}

/**
 * Padding is small spacing times the level, e.g. with 8px spacing, level 3 gives 24px; level 0
 * removes the start padding.
 */
fun TextView.setScaledPaddingStart(indentLevel: Int) {
    val indentSize = kotlin.run {
        dimensionFor(context, R.dimen.dixa_small_spacing).toInt() * indentLevel
    }
    setPaddingRelative(indentSize, paddingTop, paddingEnd, paddingBottom)
}
