/*
 * On any click, asks the owner fragment's view model to show the expanded chat.
 */
package com.belretec.messenger.conversation

import android.view.View

public class DismissClickAction2(
  private val owner: ElevioBoardFragment,
) : Function1<View, Unit> {
  override operator fun invoke(view: View) {
    owner.viewModel.showExpandedChat()
  }
}
