/*
 * Provides a custom bottom bar that shows a message, an optional icon and an optional dismiss icon
 * from its own layout. Instances come only from make, which inflates the content view and sets the
 * duration, after which the private constructor inflates the binding into the bar's view. Each
 * setter returns the same instance, so calls can be chained on the result of make.
 */
package com.belretec.messenger.conversation

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belretec.messenger.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

public class DixaSnackbar private constructor(
  parent: ViewGroup,
  content: View,
  contentViewCallback: ContentViewCallback,
) : BaseTransientBottomBar<DixaSnackbar>(parent, content, contentViewCallback) {
  private val binding: SnackbarBinding

  init {
    // The binding is inflated into the bar's root view, and every setter below writes into these
    // inflated views.
    this.binding = SnackbarBinding.inflate(LayoutInflater.from(context), getView() as ViewGroup)
    // Clearing the default background and padding leaves the inflated layout as the only visible
    // frame.
    getView().setBackgroundColor(Color.TRANSPARENT)
    getView().setPadding(0, 0, 0, 0)
  }

  public fun setTextResId(@StringRes textResId: Int): DixaSnackbar {
    binding.textViewMessage.text = view.context.resources.getString(textResId)
    return this
  }

  public fun setText(text: String): DixaSnackbar {
    binding.textViewMessage.text = text
    return this
  }

  public fun setIconResource(@DrawableRes iconResId: Int): DixaSnackbar {
    binding.imageViewIcon.setImageResource(iconResId)
    return this
  }

  public fun enableDismiss(): DixaSnackbar {
    binding.imageViewDismiss.show()
    binding.imageViewDismiss.setDebouncedClickListener {
      dismiss()
    }
    return this
  }

  /**
   * This only attaches the callback to the dismiss icon; it neither shows the icon nor dismisses
   * the bar by itself.
   */
  public fun setDismissCallback(dismissCallback: (View) -> Unit): DixaSnackbar {
    binding.imageViewDismiss.setDebouncedClickListener(DismissClickListener(dismissCallback))
    return this
  }

  public class DismissClickListener(
    private val dismissCallback: (View) -> Unit,
  ) : Function1<View, Unit> {
    override operator fun invoke(view: View) {
      dismissCallback.invoke(view)
    }
  }

  public companion object SnackbarFactory {
    /**
     * Both content animations do nothing, so the content view is not animated separately from the
     * bar.
     */
    private val emptyCallback: ContentViewCallback = object : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {}
        override fun animateContentOut(delay: Int, duration: Int) {}
    }

    public fun make(viewGroup: ViewGroup, duration: Int): DixaSnackbar {
      // Inflated with attachToRoot false, because the bar adds the content view to its parent
      // itself.
      val content =
          LayoutInflater.from(viewGroup.context).inflate(R.layout.dixa_snackbar, viewGroup, false)
      val customSnackbar = DixaSnackbar(viewGroup, content, emptyCallback)
      customSnackbar.duration = duration
      return customSnackbar
    }
  }
}
