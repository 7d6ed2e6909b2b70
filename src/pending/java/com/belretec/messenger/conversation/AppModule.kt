package com.belretec.messenger.conversation


/**
 * single entries are created once and shared; viewModel builds a new SessionViewModel per owner.
 */
val module: Module = module {
    single<Callback> {
        Logger(androidContext())
    }
    single<Callback2> {
        ReleaseLogHandler(
            utcTimeSource = get(),
            logSender = get(),
            enableSystemDefaultDevelopmentHandler = get(),
            component = get()
        )
    }
    // The qualifier is required to fetch this String, since a bare String binding is not declared.
    single<String>(qualifier = named("notificationTargetActivity")) { HomeActivityName() }
    viewModel {
        // Every get() must find a matching binding in some loaded module, or creation fails when
        // the view model is first requested.
        SessionViewModel(
            scheduleChatExitWorker = get(),
            executeDixaRequest = get(),
            getTimestamp = get(),
            logMessage = get(),
            observeLocale = get(),
            fetchQuickButtons = get(),
            shouldBeVisible = get(),
            getInitialUnread = get(),
            connectionStatus = get(),
            getChatViewItemStream = get(),
            getLeftQueue = get(),

            )
    }
}
