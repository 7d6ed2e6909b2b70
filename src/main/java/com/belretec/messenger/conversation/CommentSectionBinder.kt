package com.belretec.messenger.conversation

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.belretec.messenger.R

/**
 * Keeps the parent from intercepting touches while the comment field is touched,
 * so the field itself can scroll.
 */
private fun AddCommentBinding.onCommentTouch(v: View, event: MotionEvent): Boolean {
  if (v.id == editTextComment.id) {
    // While the field is touched, the parent must not take the gesture, or it would scroll instead
    // of the field.
    v.parent.requestDisallowInterceptTouchEvent(true)
    // once the touch is released, let the parent intercept touches again
    if ((event.action and MotionEvent.ACTION_UP) == MotionEvent.ACTION_UP) {
      v.parent.requestDisallowInterceptTouchEvent(false)
    }
  }
  // the touch is not consumed, so the field still handles it itself
  return false
}

/**
 * The listener never consumes the touch, so default click handling still runs.
 */
@SuppressLint("ClickableViewAccessibility")
fun AddCommentBinding.enableScrollOnCommentField() {
  editTextComment.setOnTouchListener { v, event -> onCommentTouch(v, event) }
}

fun AddCommentBinding.setCommentExpanded(
    expanded: Boolean,
    off: (() -> Unit)?
) {
  textViewSavedComment.setVisible(visible = expanded)
  viewSavedCommentDivider.setVisible(visible = expanded)
  // A 180 degree turn points the arrow the other way when the comment is shown.
  imageViewExpandCommentArrow.rotation = if (expanded) 180f else 0f
  val textResId = if (expanded) {
    R.string.dixa_csat_hide_comment
  } else {
    R.string.dixa_csat_see_comment
  }
  textViewManageComment.setText(textResId)
  // The callback runs only on expanding, never on collapsing.
  if (expanded) off?.invoke()
}

fun AddCommentBinding.setCommentEditorVisible(visible: Boolean) {
  cardViewCommentContainer.setVisible(visible = visible)
  editTextComment.setVisible(visible = visible)
  buttonSaveComment.setVisible(visible = visible)
  buttonCancelComment.setVisible(visible = visible)
  if (visible) {
    // The keyboard is requested only when the editor becomes visible.
    editTextComment.showSoftInput()
  }
}
