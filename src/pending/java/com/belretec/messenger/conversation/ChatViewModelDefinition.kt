package com.belretec.messenger.conversation


private val chatModule: Module = module {
    // One shared instance; the four arguments are resolved by type from other modules.
    single {
        ChatViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
}
