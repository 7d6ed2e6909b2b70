/*
 * Click handler that forwards any click to the form fragment's view model dismiss action.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class FormDismissClickLambda(
  private val fragment: ContactUsFormFragment
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    fragment.viewModel.onDismissClicked()
  }
}
