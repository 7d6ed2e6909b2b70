/*
 * Holds view helpers for visibility, the soft keyboard, text formatting, enabling buttons, and
 * animated expand and collapse. Hidden views are set to GONE, so they take up no layout space.
 * Expand and collapse animate through a delayed transition on the parent and change the view's
 * height.
 */
package com.belretec.messenger.conversation

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.belretec.messenger.R

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.hideSoftInput() {
    // The root view's window token is used if there is one. Otherwise, when the context is an
    // Activity, the token of its window's decor view is used.
    val token = rootView?.windowToken ?: ((context as? Activity)?.window?.decorView?.windowToken)
    context?.let { it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
        ?.hideSoftInputFromWindow(token, 0)
}

fun EditText.showSoftInput() {
    // Focus is requested before the keyboard is asked to show for this field.
    requestFocus()
    context?.let { it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun TextView.markRequired() {
    text = context.getString(R.string.dixa_required_label, text)
}

fun TextView.formatText(text: String, contentType: String?) {
    when (contentType) {
        "text/plain" -> {
            this.text = text.trim()
        }
        "text/html" -> {
            // Auto-linking is turned off so that only the links made by the HTML linkifier remain,
            // and the link movement method makes them clickable.
            autoLinkMask = 0
            this.text = TextLinkify.linkifyHtml(text.trim()).trim()
            movementMethod = LinkMovementMethod.getInstance()
        }
        else -> {
            // A null or unknown content type is logged and shown as trimmed plain text.
            Logger.warn("TextView.formatText unsupported contentType $contentType")
            this.text = text.trim()
        }
    }
}

fun TextView.setFormattedText(text: SpannableString) {
    autoLinkMask = 0
    this.text = text.trim()
    movementMethod = LinkMovementMethod.getInstance()
}

fun Button.setButtonEnabled(isEnabled: Boolean) {
    val alpha = if (isEnabled) {
        1f
    } else {
        // A disabled button is drawn at one tenth opacity.
        0.1f
    }

    this.alpha = alpha
    this.isEnabled = isEnabled
}

fun View.expandWithTransition() {
    val parentView = parent as? ViewGroup ?: return
    val transition = AutoTransition().apply {
        duration = 300L
        interpolator = AccelerateDecelerateInterpolator()
    }
    TransitionManager.beginDelayedTransition(parentView, transition)

    // Show the view
    visibility = View.VISIBLE

    // Force layout measurement with WRAP_CONTENT so it expands to necessary height
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    requestLayout()
}

fun View.collapse(duration: Long) {
    val parentView = parent as? ViewGroup ?: return

    val transition = AutoTransition().apply {
        this.duration = duration
        interpolator = AccelerateDecelerateInterpolator()
    }
    TransitionManager.beginDelayedTransition(parentView, transition)

    val params = layoutParams
    // Setting the height to zero shrinks the view within the transition. GONE is set only after
    // the same duration has passed. The height stays 0 afterwards, and expandWithTransition sets
    // it back to WRAP_CONTENT.
    params.height = 0

    requestLayout()

    postDelayed({ visibility = View.GONE }, duration)
}
