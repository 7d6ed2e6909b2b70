package com.belretec.messenger.conversation

/**
 * Each call builds a new FrontPageViewModel, with all five dependencies resolved from the scope by
 * type.
 */
@Suppress("ktlint")
internal val ScreenViewModelFactory: DependencyScope.(DependencyParameters) -> FrontPageViewModel = {
    FrontPageViewModel(
        conversationSource = get(),
        stateRepository = get(),
        settingsComponent = get(),
        navigatorResolver = get(),
        dispatchProvider = get()
    )
}
