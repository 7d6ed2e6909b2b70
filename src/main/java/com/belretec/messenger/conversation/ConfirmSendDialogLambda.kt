/*
 * Shows a bottom-sheet dialog asking the user to confirm sending a form. The question, rendered as
 * HTML, and the button labels come from the request's preSubmit data. The submit button hands the
 * request and the dialog to SubmitClickHandler, and cancel dismisses the dialog.
 */
package com.belretec.messenger.conversation

import android.widget.TextView
import com.belretec.messenger.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

internal class ConfirmSendDialogLambda(
    private val fragment: ChatFragment
) : (ArticleBoardViewModel.SubmitFormRequest?) -> Unit {
    override fun invoke(boardItemUi: ArticleBoardViewModel.SubmitFormRequest?) {
        val bottomSheetDialog = BottomSheetDialog(
            this.fragment.requireContext(),
            R.style.DixaBottomSheetDialog
        )
        bottomSheetDialog.setContentView(R.layout.dixa_form_send_confirm_bottom_sheet_dialog)
        // findViewById on a dialog can return null, so each view is used only through null checks
        // or safe calls.
        val textQuestion = bottomSheetDialog.findViewById<TextView>(R.id.textViewQuestion)
        val buttonSubmit = bottomSheetDialog.findViewById<MaterialButton>(R.id.buttonSubmit)
        val buttonCancel = bottomSheetDialog.findViewById<MaterialButton>(R.id.buttonCancel)
        val confirmSendUi = boardItemUi?.preSubmit
        // Without a request or its preSubmit data, the layout's default texts stay in place.
        if (boardItemUi != null && confirmSendUi != null) {
            if (textQuestion != null) {
                textQuestion.formatText(confirmSendUi.question, "text/html")
            }
            // Each button entry sets the label of the button that matches its action; a later
            // entry with the same action overwrites an earlier one.
            confirmSendUi.buttons.forEach { item ->
                when (item.action) {
                    PreSubmit.ButtonAction.ACTION_SUBMIT ->
                        buttonSubmit?.text = item.label

                    PreSubmit.ButtonAction.ACTION_CANCEL ->
                        buttonCancel?.text = item.label
                }
            }
        }
        // The cancel listener is attached even when boardItemUi is null, so the dialog can always be
        // dismissed; submitting needs a request.
        if (boardItemUi != null) {
            buttonSubmit?.setDebouncedClickListener(
                SubmitClickHandler(this.fragment, boardItemUi, bottomSheetDialog)
            )
        }
        buttonCancel?.setDebouncedClickListener(
            DismissClickAction(bottomSheetDialog)
        )
        bottomSheetDialog.show()
    }
}
