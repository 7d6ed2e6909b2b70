/*
 * Opens a bottom sheet for a failed message, found by its key, that offers resend and delete. Each
 * option gets a debounced click handler built from the fragment, the key and the dialog.
 */
package com.belretec.messenger.conversation

import android.widget.TextView
import com.belretec.messenger.R
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ShowFailedMessageSheet(
    private val fragment: ChatFragment
) : (String) -> Unit {
    override fun invoke(messageKey: String) {
        val dialog = BottomSheetDialog(fragment.requireContext()).apply {
            setContentView(R.layout.dixa_chat_failed_message_bottom_sheet)
        }

        // Because of the safe calls, an option is left unwired if the layout lacks its view.
        dialog.findViewById<TextView>(R.id.textViewResend)?.setDebouncedClickListener(ConfirmMessageActionClick(fragment, messageKey, dialog))
        dialog.findViewById<TextView>(R.id.textViewDelete)?.setDebouncedClickListener(DeleteMessageClickHandler(fragment, messageKey, dialog))

        dialog.show()
    }
}
