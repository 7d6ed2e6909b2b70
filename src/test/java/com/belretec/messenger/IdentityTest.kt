package com.belretec.messenger

import android.app.Activity
import com.belretec.messenger.conversation.ConversationRepository
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.SessionStore
import com.belretec.messenger.conversation.SubmitStatus
import com.belretec.messenger.ui.home.DixaMessengerHomeActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class IdentityTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() = RobolectricHost.start()

    @After
    fun tearDown() {
        // Cleared so that a later test in the same JVM does not inherit this test's server
        // setting.
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        if (::server.isInitialized) server.shutdown()
    }

    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope

    /**
     * Up to 200 rounds of 50 ms, about ten seconds. Each round idles the main looper so that
     * posted UI and lifecycle work actually runs, since Robolectric leaves it queued otherwise.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /** Starts the stand-in, with the settings' [minimumIdentification], the first time; then the SDK. */
    private fun start(minimumIdentification: String = "anonymous") {
        if (!::server.isInitialized) {
            server = StandInServer(StandInServer.defaultData().replace("\"minimumIdentification\": \"anonymous\"", "\"minimumIdentification\": \"$minimumIdentification\""))
            server.start()
            server.pointSdkHere()
        }
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
    }

    /**
     * last() is the most recent session, so after a new identity it is the newer session that is
     * read.
     */
    private fun identification() = server.sessions().last()["identification"]

    @Test
    fun aVerifiedTokenSetThroughTheFacadeIsSentAsVerified() {
        // Only the header of the token is built for real: a JSON header with direct encryption,
        // base64url-encoded without padding as compact JWE requires.
        val header = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"alg":"dir","enc":"A256GCM"}""".toByteArray())
        start()
        // Five dot-separated parts with an empty second part, the compact JWE form used with
        // "dir", where no encrypted key is carried.
        DixaMessenger.setVerifiedIdentity("$header..aXY.Y2lwaGVydGV4dA.dGFn")
        Robolectric.buildActivity(Activity::class.java).setup()

        assertTrue(waitFor { server.sessions().isNotEmpty() && identification() == "verified" })
    }

    @Test
    fun aForcedIdentityTakesANewSessionWhoseSocketIdentifiesTheClaimedUserWhenTheMessengerOpens() {
        start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sessionStore = scope.get<SessionStore>()
        // The first session must be stored before the identity is forced, so that the second
        // session can be told apart from the first.
        assertTrue(waitFor { runBlocking { sessionStore.observeEvents().first() } == SubmitStatus.SUCCEED })

        // forceUpdate = true is what this test expects to make the SDK take a second session for
        // the claimed user.
        DixaMessenger.setUserIdentity("Ada Lovelace", "ada@example.com", forceUpdate = true)
        DixaMessenger.open(host)
        // Under Robolectric, open() only records the started intent, so the messenger's home
        // activity is built from that recorded intent by hand.
        Robolectric.buildActivity(DixaMessengerHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The socket opened with the first session's token is opened again with the new one.
        assertTrue(waitFor { server.sessions().size == 2 && identification() == "claimed" })
        // The earlier session stays recorded as anonymous, because the identity is sent only with
        // the new session.
        assertEquals("anonymous", server.sessions().first()["identification"])
    }

    @Test
    fun clearingTheUserRemovesTheStoredUserAndSessionSoThatTheNextStartIsAnonymous() {
        start()
        DixaMessenger.setUserIdentity("Ada Lovelace", "ada@example.com")
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { server.sessions().isNotEmpty() && identification() == "claimed" })

        DixaMessenger.clearUserIdentity()
        val stored = scope.get<ConversationRepository>()
        // Clearing the user also removes the saved draft and the stored session.
        assertNull(stored.getDraft())
        assertNull(runBlocking { stored.getCurrentSession() })

        start()
        val sessionStore = scope.get<SessionStore>()
        assertTrue(waitFor { runBlocking { sessionStore.observeEvents().first() } == SubmitStatus.SUCCEED })
        // At least the claimed session plus the one taken after clearing; the newest must be
        // anonymous.
        assertTrue(server.sessions().size >= 2)
        assertEquals("anonymous", identification())
    }
}
