/*
 * Builds a FormViewModel inside a dependency scope, taking all five arguments from get(); the
 * passed parameters go unused.
 */
package com.belretec.messenger.conversation

@Suppress("ktlint")
internal val CoreViewModelFactory: DependencyScope.(parameters: DependencyParameters) -> FormViewModel = {
    FormViewModel(
        settingsComponent = get(),
        navigationRouter = get(),
        getFormsUseCase = get(),
        submitFormUseCase = get(),
        moshi = get()
    )
}
