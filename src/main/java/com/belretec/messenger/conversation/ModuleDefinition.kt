package com.belretec.messenger.conversation

import org.koin.dsl.module

val dispatcherModule = module {
    // Registered as a single instance shared by every consumer.
    single { DefaultDispatcherProvider() }
}
