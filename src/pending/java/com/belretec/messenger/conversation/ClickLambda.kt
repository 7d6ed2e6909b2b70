/*
 * Click handler that reloads the screen's view model data; the clicked view is not used.
 */
package com.belretec.messenger.conversation

import android.view.View

private class ClickLambda(private val instance: ReloadableScreen) : Function1<View, Unit> {

    override fun invoke(view: View) {
        instance.viewModel.reloadData()
    }
}
