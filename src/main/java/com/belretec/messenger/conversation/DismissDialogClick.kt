/*
 * Click listener that ignores the clicked view and dismisses the given dialog, which must be an
 * AppCompatDialogFragment.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment

internal class DismissDialogClick(private val dialog: KnowledgeBaseArticleDialog) : kotlin.jvm.functions.Function1<View, Unit> {
    override fun invoke(view: View) {
        (dialog as AppCompatDialogFragment).dismiss()
    }
}
