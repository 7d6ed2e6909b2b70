package com.belretec.messenger.conversation

import android.view.View

/**
 * Holds the fragment itself, so its view model is read when the click happens.
 */
internal class FindArticlesClickHandler (
    private val owner: FrontpageFragment
): (View) -> Unit {

    /**
     * Ignores the clicked view; every click opens the knowledge base through the owner's view model.
     */
    override fun invoke(view: View) {
        owner.viewModel.openKnowledgeBase()
    }

}
