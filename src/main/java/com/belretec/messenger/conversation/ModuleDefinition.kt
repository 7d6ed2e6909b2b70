/*
 * Declares a module that binds DispatcherProvider to one shared DefaultDispatcherProvider.
 */
package com.belretec.messenger.conversation


val dispatcherModule = module {
    single<DispatcherProvider> { DefaultDispatcherProvider() }
}
