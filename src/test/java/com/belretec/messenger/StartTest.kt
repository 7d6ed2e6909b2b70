package com.belretec.messenger

import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.MessengerSettings
import com.belretec.messenger.conversation.ConversationRepository
import com.belretec.stubs.RobolectricHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import com.belretec.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import android.app.Activity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = StandInServer()

    @Before
    fun setUp() {
        RobolectricHost.start()
        server.start()
        server.pointSdkHere()
    }

    @After
    fun tearDown() {
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    private fun settings() = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<MessengerSettings>()

    /**
     * Up to 100 rounds of 50 ms, about five seconds. Unlike the identity tests' waitFor, this one
     * does not idle the main looper.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(100) {
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    private fun storedSession() = runBlocking { KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ConversationRepository>().getCurrentSession() }

    @Test
    fun initGetsASessionAndTheSettingsOfTheMessengerToken() {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        Robolectric.buildActivity(Activity::class.java).setup()

        assertTrue(waitFor { storedSession() != null })
        assertEquals(server.sessions().single()["token"], storedSession())
        assertEquals("Stand-in Support", settings().getSession().greetingMessages.title)
    }

    @Test
    fun aWrongMessengerTokenLeavesNoSettingsAndLogsTheError() {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), "not-a-known-token")

        assertTrue(waitFor { ShadowLog.getLogs().any { it.msg.contains("could not load the messenger settings") } })
        assertEquals("", settings().getSession().greetingMessages.title)
        // A failed start leaves no session stored.
        assertNull(storedSession())
    }
}
