/*
 * Click handler that gets the view model from its holder at click time and starts
 * ClickHandlerCoroutine in that view model's viewModelScope, so clearing the view model cancels
 * the work.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ClickViewModelLauncher(val viewModelHolder: ClickViewModelHolder) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val viewModel = viewModelHolder.getViewModel()
        viewModel.viewModelScope.launch(block = ClickHandlerCoroutine(viewModel, null))
    }
}
