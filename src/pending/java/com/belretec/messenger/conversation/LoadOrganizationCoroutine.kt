/*
 * Posts the organization from the settings repository's content state to the view model's
 * loadingState.
 */
package com.belretec.messenger.conversation

class LoadOrganizationCoroutine(viewModel: KnowledgeBaseViewModel) {

    private val viewModel = viewModel

    fun load() {
        val organization = viewModel.settingsRepository.contentState().organization()
        viewModel.loadingState.postValue(organization)
    }
}
