/*
 * Click handler that asks the knowledge board fragment's view model to navigate back.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ToolbarBackClick(
   private val host: KnowledgeBoardFragment
) : Function1<View, Unit> {
   override fun invoke(view: View) {
      host.viewModel.navigateBack();
   }
}
