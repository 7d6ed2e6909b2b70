/*
 * Builds a FrontPageViewModel inside a dependency scope, taking all five arguments from get(); the
 * passed parameters go unused.
 */
package com.belretec.messenger.conversation

@Suppress("ktlint")
internal val ScreenViewModelFactory: DependencyScope.(DependencyParameters) -> FrontPageViewModel = {
    FrontPageViewModel(
        component = get(),
        identityComponent = get(),
        settingsComponent = get(),
        navigationRouter = get(),
        dispatchers = get()
    )
}
