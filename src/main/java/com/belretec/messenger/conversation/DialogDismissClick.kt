/*
 * Click listener that ignores the view, casts the host fragment to AppCompatDialogFragment and
 * dismisses it.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment

internal class DialogDismissClick(private val host: ArticleFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        (host as AppCompatDialogFragment).dismiss()
    }
}
