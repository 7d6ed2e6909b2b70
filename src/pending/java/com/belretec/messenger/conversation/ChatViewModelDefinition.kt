package com.belretec.messenger.conversation

import org.koin.core.module.Module
import org.koin.dsl.module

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
