package com.belretec.messenger

import android.app.Application
import com.belretec.messenger.conversation.AnalyticsCallback
import com.belretec.messenger.conversation.EventSource
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.LogLevel3
import com.belretec.messenger.conversation.Logger
import com.belretec.messenger.conversation.MessengerLogger
import com.belretec.messenger.conversation.MessengerSettings
import com.belretec.messenger.conversation.SessionStore
import com.belretec.messenger.conversation.SettingsComponent
import com.belretec.messenger.conversation.StringValueStore
import com.belretec.messenger.conversation.dataModule
import com.belretec.messenger.conversation.dependencyModule
import com.belretec.messenger.conversation.dispatcherModule
import com.belretec.messenger.conversation.programModule
import com.belretec.messenger.conversation.settingsDataModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The SDK's entry point: the host app calls [init] once, from its Application, before it opens
 * the messenger.
 */
object DixaMessenger {

    /**
     * Starts the SDK for the messenger token [apiKey]: its parts, the app's lifecycle, the settings
     * (in [language] where the organization has it, else the device's) and the session.
     */
    @JvmStatic
    @JvmOverloads
    fun init(application: Application, apiKey: String, language: String? = null) {
        KoinStarter.startKoin(application, listOf(dispatcherModule, programModule, settingsDataModule, dataModule, dependencyModule))
        val scope = KoinStarter.koinApp.koin.scopeRegistry.rootScope
        scope.get<EventSource>().start()
        val sessionStore = scope.get<SessionStore>()
        sessionStore.saveToken(apiKey)
        sessionStore.loadSnapshot()
        scope.get<CoroutineScope>().launch {
            scope.get<SettingsComponent>().submit(apiKey, language)
                .onSuccess { sessionStore.setConfig(scope.get<MessengerSettings>().getEndpoints()) }
                .onFailure { Logger.error("DixaMessenger.init() could not load the messenger settings", throwable = it) }
        }
    }

    /** Keeps the host's push token; it is sent with the next session request. */
    @JvmStatic
    fun setPushToken(token: String) {
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<StringValueStore>().setValue(token)
    }

    /**
     * Hands over the data of a push message that the host received; a new message for the
     * messenger, while the app is in the background, raises a notification.
     */
    @JvmStatic
    fun handlePushMessage(data: Map<String, String>) {
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<AnalyticsCallback>().onAnswers(data)
    }

    /** The drawable resource shown as the small icon of the messenger's notifications. */
    @JvmStatic
    fun setNotificationIcon(iconRes: Int) {
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<AnalyticsCallback>().onStatusCode(iconRes)
    }

    /** How much the SDK writes to the log. */
    @JvmStatic
    fun setLogLevel(logLevel: LogLevel3) {
        MessengerLogger.setLogLevel(logLevel)
    }
}
