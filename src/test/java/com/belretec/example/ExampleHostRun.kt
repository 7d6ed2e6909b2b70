package com.belretec.example

import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.conversation.ConversationRepository
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.MessengerSettings
import com.belretec.stubs.AndroidKeyStoreStandIn
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs the example host app under Robolectric (the host here) against the stand-in server and
 * prints what the SDK did: `mvn -B -q test -Dtest=ExampleHostRun -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleHostRun {
    companion object {
        private val server = StandInServer()

        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            AndroidKeyStoreStandIn.install()
            server.start()
            server.pointSdkHere()
            println("stand-in server at ${server.baseUrl}")
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() = server.shutdown()
    }

    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope

    private fun <T> waitFor(read: () -> T?): T? {
        repeat(200) {
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun run() {
        RobolectricHost.start()
        DixaMessenger.setUserIdentity("Ada Lovelace", "ada@example.com")
        Robolectric.buildActivity(ExampleHostActivity::class.java).setup()
        val settings = scope.get<MessengerSettings>()
        val title = waitFor { settings.getSession().greetingMessages.title.ifEmpty { null } }
        println("settings: title \"$title\", language ${settings.getLanguage()}, widget mode ${settings.getWidgetMode()}")
        val session = waitFor { runBlocking { scope.get<ConversationRepository>().getCurrentSession() } }
        println("session token: $session")
        val claimed = waitFor { server.sessions().firstOrNull { it["identification"] == "claimed" } }
        println("claimed identity, as the stand-in received it: $claimed")
    }
}
