/*
 * Koin module registering single instances: dispatchers, StartCore's event source, a
 * default-dispatcher CoroutineScope and a FileResolver.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

object ModuleHolder2 {

    val koinModule = module {
        single {
            DispatcherProvider()
        }

        single {
            get<StartCore>().getEventSource()
        }

        single { CoroutineScope(dispatchers().default) }

        single { FileResolver(get()) }
    }
}
