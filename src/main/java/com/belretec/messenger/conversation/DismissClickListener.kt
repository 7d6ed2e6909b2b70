/*
 * A click handler that dismisses the given ClaimIdentityFragment and ignores which view was
 * clicked.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class DismissClickListener(private val fragment: ClaimIdentityFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.dismiss()
    }
}
