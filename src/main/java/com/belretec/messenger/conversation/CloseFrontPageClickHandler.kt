package com.belretec.messenger.conversation

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Dismisses the hosting bottom sheet, or finishes the activity when the fragment is not shown in one.
internal class CloseFrontPageClickHandler(
    private val fragment: FrontpageFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The fragment sits two levels below the sheet, so the grandparent is checked; any other
        // nesting falls through to finishing the activity.
        val bottomSheetDialogFragment = fragment.parentFragment?.parentFragment as? BottomSheetDialogFragment
        // let only scopes the nullable sheet. When no sheet is found, the null branch inside
        // finishes the activity.
        bottomSheetDialogFragment.let {
            if (it != null) {
                it.dismiss()
            } else {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                fragment.requireActivity().finish()
            }
        }
    }
}
