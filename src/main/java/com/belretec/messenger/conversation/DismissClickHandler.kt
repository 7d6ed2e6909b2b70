/*
 * A click listener that closes the given bulletin board sheet on any click.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class DismissClickHandler(
    private val sheet: BulletinBoardFragment
) : (View) -> Unit {
    override fun invoke(p1: View) {
        sheet.dismiss()
    }

}
