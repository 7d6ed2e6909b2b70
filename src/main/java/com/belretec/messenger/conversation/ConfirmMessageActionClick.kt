/*
 * Click handler that asks the chat fragment's view model to resend the given message, then
 * dismisses the bottom sheet that offered the action.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ConfirmMessageActionClick(
   private val viewModelHolder: ChatFragment,
   private val messageId: String,
   private val dialog: BottomSheetDialog
) : Function1<View, Unit> {
   public override fun invoke(view: View) {
      viewModelHolder.viewModel.resendMessage(messageId);
      dialog.dismiss();
   }
}
