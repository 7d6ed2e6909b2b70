package com.belretec.messenger.conversation

import android.app.Application
import android.content.Context

/**
 * Registers [androidContext] as a singleton definition. An [Application] is registered under its own type
 * and is also bound to [Context].
 *
 * @return this builder
 */
fun KoinAppBuilder.declareAndroidContext(androidContext: Context): KoinAppBuilder {
    koin.logger.info("[init] declare Android Context")
    // An Application is also bound to Context, so one instance answers both lookups.
    if (androidContext is Application) {
        KoinApplication.loadModulesStatic(koin, listOf(module {
            bean<Application>(ApplicationProvider(androidContext)) bind Context::class
        }))
    } else {
        // A plain Context is bound only as Context, so resolving Application then has no
        // definition.
        KoinApplication.loadModulesStatic(koin, listOf(module {
            bean<Context>(ContextProvider(androidContext))
        }))
    }

    return this
}
