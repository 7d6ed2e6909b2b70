/*
 * Extension helpers that resolve drawable, dimension, color and string resources through the
 * context of a view binding's root view, so code holding only a binding can read resources without
 * fetching a context itself.
 */
package com.belretec.messenger.conversation

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DrawableMarginSpan
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

fun ViewBinding.getDrawable(@DrawableRes resId: Int): Drawable? {
  return ContextCompat.getDrawable(root.getContext(), resId)
}

fun ViewBinding.getDimension(@DimenRes resId: Int): Float {
  return root.getContext().getDimen(resId)
}

fun ViewBinding.getColor(@ColorRes resId: Int): Int {
  return ContextCompat.getColor(root.getContext(), resId)
}

fun ViewBinding.getString(@StringRes resId: Int): String {
  return root.getContext().getString(resId)
}

fun ViewBinding.getFormattedString(@StringRes resId: Int, string: String): String {
  return root.getContext().getString(resId, string)
}

fun ViewBinding.getFormattedString(@StringRes resId: Int, vararg formatArgs: String): String {
  return root.getContext().getString(resId, *formatArgs)
}

fun ViewBinding.getTextWithDrawable(@StringRes resId: Int, @DrawableRes drawableRes: Int,): SpannableString {
  // Gap between the icon and the text, passed to DrawableMarginSpan below.
  val padding = dpToPx(8)
  val text = root.getContext().getString(resId)
  val textWithDrawable = SpannableString(text)
  // If the drawable resource cannot be resolved, the plain text is returned without an icon.
  ContextCompat.getDrawable(root.getContext(), drawableRes)?.let {
    // The span draws the drawable within its bounds, which start empty, so without this call
    // nothing would appear.
    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
    // The span covers the whole string and draws the icon in the leading margin beside the first
    // line.
    textWithDrawable.setSpan(DrawableMarginSpan(it, padding), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
  return textWithDrawable
}
