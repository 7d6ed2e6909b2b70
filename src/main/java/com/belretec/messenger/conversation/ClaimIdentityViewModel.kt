/*
 * Connects the UI to a state repository, which holds identification state and stores name and
 * email updates, and sends destination requests to a navigation router. On construction it starts
 * copying the repository's state flow into viewState. If the current state is already Claimed, it
 * sends that claim's name and email back through registerUser.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal class ClaimIdentityViewModel(
    private val component: StateRepository,
    private val navigationRouter: NavigationRouter,
    private val dispatchers: DispatcherProvider,
) : BaseViewModel() {

    val viewState: MutableLiveData<IdentificationState> = MutableLiveData()

    init {
        viewModelScope.launch {
            component.observeState(viewModelScope)
                .flowOn(dispatchers.dispatcher)
                .collect {
                    // postValue accepts values from any thread, so it does not depend on where
                    // collect runs.
                    viewState.postValue(it)
                }
        }
        observeResults()
    }

    private fun observeResults() = viewModelScope.launch {
        (component.currentState() as? ClaimState.Claimed)?.let {
            registerUser(it.name, it.email)
        }
    }

    fun registerUser(name: String, email: String) {
        viewModelScope.launch {
            component.update(name, email)
        }
    }

    fun navigate(target: Destination) {
        navigationRouter.navigateTo(target)
    }

}
