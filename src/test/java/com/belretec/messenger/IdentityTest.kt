package com.belretec.messenger

import android.app.Activity
import com.belretec.messenger.conversation.ConversationRepository
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.SessionStore
import com.belretec.messenger.conversation.SubmitStatus
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdentityTest {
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

    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    private fun start() = DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)

    private fun identification() = server.sessions().last()["identification"]

    @Test
    fun aVerifiedTokenSetThroughTheFacadeIsSentAsVerified() {
        val header = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"alg":"dir","enc":"A256GCM"}""".toByteArray())
        start()
        DixaMessenger.setVerifiedIdentity("$header..aXY.Y2lwaGVydGV4dA.dGFn")
        Robolectric.buildActivity(Activity::class.java).setup()

        assertTrue(waitFor { server.sessions().isNotEmpty() && identification() == "verified" })
    }

    @Test
    fun clearingTheUserRemovesTheStoredUserAndSessionSoThatTheNextStartIsAnonymous() {
        start()
        DixaMessenger.setUserIdentity("Ada Lovelace", "ada@example.com")
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { server.sessions().isNotEmpty() && identification() == "claimed" })

        DixaMessenger.clearUserIdentity()
        val stored = scope.get<ConversationRepository>()
        assertNull(stored.getDraft())
        assertNull(runBlocking { stored.getCurrentSession() })

        start()
        val sessionStore = scope.get<SessionStore>()
        assertTrue(waitFor { runBlocking { sessionStore.observeEvents().first() } == SubmitStatus.SUCCEED })
        assertEquals(2, server.sessions().size)
        assertEquals("anonymous", identification())
    }
}
