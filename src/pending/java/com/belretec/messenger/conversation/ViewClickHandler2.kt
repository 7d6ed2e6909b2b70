package com.belretec.messenger.conversation

import android.view.View

private class ViewClickHandler2 (
    private val owner: FrontpageFragment
): (View) -> Unit {

    /**
     * Ignores the clicked view and forwards every click to the owner's view model.
     */
    override fun invoke(view: View) {
        owner.viewModel.onViewClicked()
    }

}
