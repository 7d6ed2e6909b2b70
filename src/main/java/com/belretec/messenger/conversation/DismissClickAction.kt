/*
 * Click listener that dismisses the given bottom sheet dialog, whatever view was clicked.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DismissClickAction(private val dialog: BottomSheetDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
