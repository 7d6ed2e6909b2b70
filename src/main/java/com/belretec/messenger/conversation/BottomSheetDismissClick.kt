/*
 * Click handler that dismisses the given PreviousConversationsSheet, whatever view was tapped.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class BottomSheetDismissClick(private val sheet: PreviousConversationsSheet) : (View) -> Unit {

    override fun invoke(it: View) {
        sheet.dismiss()
    }
}
