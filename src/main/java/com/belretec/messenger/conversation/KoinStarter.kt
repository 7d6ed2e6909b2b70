package com.belretec.messenger.conversation

import android.app.Application

object KoinStarter {
    internal fun startKoin(
        context: Application,
        initialModules: List<ComponentRegistry>,
    ) {
        // A container started before gives up its instances, which the modules' definitions keep.
        if (isInitialized()) this.koinApp.koin.scopeRegistry.close()
        // Built, then modules are loaded onto it before it is published to the shared field.
        val koinApp = KoinAppBuilder()

        koinApp.declareAndroidContext(context)

        koinApp.loadModules(initialModules)

        koinApp.close()

        // Assigned last, so loadModules fails until startKoin has finished.
        this.koinApp = koinApp
    }

    public fun loadModules(vararg modules: ComponentRegistry) {
        ModuleLoader.load(koinApp.koin, modules.asList())
    }

    @Volatile
    internal lateinit var koinApp : KoinAppBuilder

    fun isInitialized(): Boolean = ::koinApp.isInitialized
}
