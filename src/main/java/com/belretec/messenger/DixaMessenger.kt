package com.belretec.messenger

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.belretec.messenger.conversation.AnalyticsCallback
import com.belretec.messenger.conversation.AppModuleProvider
import com.belretec.messenger.conversation.EventSource
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.LogLevel3
import com.belretec.messenger.conversation.Logger
import com.belretec.messenger.conversation.MessengerLogger
import com.belretec.messenger.conversation.MessengerSheetFragment
import com.belretec.messenger.conversation.MessengerSettings
import com.belretec.messenger.conversation.SessionStore
import com.belretec.messenger.conversation.SettingsComponent
import com.belretec.messenger.conversation.StringValueStore
import com.belretec.messenger.conversation.dataModule
import com.belretec.messenger.conversation.dependencyModule
import com.belretec.messenger.conversation.dispatcherModule
import com.belretec.messenger.conversation.networkModule
import com.belretec.messenger.conversation.programModule
import com.belretec.messenger.conversation.settingsDataModule
import com.belretec.messenger.ui.home.DixaMessengerHomeActivity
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
        // Every other entry point resolves its objects from this Koin root scope, so init has to
        // run before any of them.
        KoinStarter.startKoin(application, listOf(dispatcherModule, programModule, settingsDataModule, dataModule, dependencyModule, networkModule, AppModuleProvider.module))
        val scope = KoinStarter.koinApp.koin.scopeRegistry.rootScope
        scope.get<EventSource>().start()
        val sessionStore = scope.get<SessionStore>()
        // The token is stored before the snapshot loads and before the settings request below,
        // which is launched and may still be running when init returns.
        sessionStore.saveToken(apiKey)
        sessionStore.loadSnapshot()
        // A failed settings request is only logged, and setConfig is then not called; init does
        // not wait for either outcome.
        scope.get<CoroutineScope>().launch {
            // submit gets both the token and the optional language; on success the minimum
            // identification is read from MessengerSettings.
            scope.get<SettingsComponent>().submit(apiKey, language)
                .onSuccess { sessionStore.setConfig(scope.get<MessengerSettings>().getMinimumIdentification()) }
                .onFailure { Logger.error("DixaMessenger.init() could not load the messenger settings", throwable = it) }
        }
    }

    /**
     * Sets the user as a claimed identity ([name] and [email]); [forceUpdate] first forgets the
     * stored user and session. It is sent to the server when the messenger identifies itself.
     */
    @JvmStatic
    @JvmOverloads
    fun setUserIdentity(name: String, email: String, forceUpdate: Boolean = false) {
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<SessionStore>().createSession(name, email, forceUpdate)
    }

    /** Sets the user as verified by the host's [token] (a JWE); [forceUpdate] as in [setUserIdentity]. */
    @JvmStatic
    @JvmOverloads
    fun setVerifiedIdentity(token: String, forceUpdate: Boolean = false) {
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<SessionStore>().openChannel(token, forceUpdate)
    }

    /** Forgets the user, the verified token and the session and closes the connection: the next start is anonymous. */
    @JvmStatic
    fun clearUserIdentity() {
        val scope = KoinStarter.koinApp.koin.scopeRegistry.rootScope
        val sessionStore = scope.get<SessionStore>()
        // Both identities are cleared with forceUpdate true, so the stored user and session are
        // forgotten as in setUserIdentity. The session itself is cleared in the background.
        sessionStore.createSession(null, null, true)
        sessionStore.openChannel(null, true)
        scope.get<CoroutineScope>().launch { sessionStore.clearSession() }
    }

    /** Opens the messenger full screen, on the conversation [conversationId] when one is given. */
    @JvmStatic
    @JvmOverloads
    fun open(context: Context, conversationId: String? = null) {
        // The extra is put even when conversationId is null; openSheet uses the same
        // "conversationId" key in its arguments.
        val intent = Intent(context, DixaMessengerHomeActivity::class.java).putExtra("conversationId", conversationId)
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK for it.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the messenger as a bottom sheet over the host's screen, [peekOffset] pixels short of
     * its full height, on the conversation [conversationId] when one is given.
     */
    @JvmStatic
    @JvmOverloads
    fun openSheet(fragmentManager: FragmentManager, conversationId: String? = null, peekOffset: Int = 0) {
        // peekOffset goes through the constructor, so the arguments bundle holds only the
        // conversation id. The fragment's class name serves as its tag.
        MessengerSheetFragment(peekOffset).apply { arguments = bundleOf("conversationId" to conversationId) }
            .show(fragmentManager, MessengerSheetFragment::class.java.name)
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
        // The icon resource is passed on through onStatusCode of the same AnalyticsCallback that
        // receives push data in handlePushMessage.
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<AnalyticsCallback>().onStatusCode(iconRes)
    }

    /** How much the SDK writes to the log. */
    @JvmStatic
    fun setLogLevel(logLevel: LogLevel3) {
        MessengerLogger.setLogLevel(logLevel)
    }
}
