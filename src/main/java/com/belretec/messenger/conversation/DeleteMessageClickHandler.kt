/*
 * Deletes one message in the chat view model's coroutine scope and closes the bottom sheet at
 * once, without waiting for the delete to finish.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

internal class DeleteMessageClickHandler(
    private val fragment: ChatFragment,
    private val messageId: String,
    private val dialog: BottomSheetDialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.deleteMessage(messageId)
        }
        dialog.dismiss()
    }
}
