/*
 * Checks the messenger's front page against StandInServer in three situations: open and closed
 * conversations, an unreachable server, and a conversation that ends while the network is down.
 * Each test starts the SDK through a bare host Activity. It then builds the home activity from the
 * intent that the SDK's open call started, because Robolectric does not launch started activities
 * by itself. Checks read the front page's binding and its shown texts, and waitFor polls them
 * while advancing the main looper. Koin's root scope gives the tests the SDK's ChatConnection and
 * SessionStore, so they can wait on socket state and drive events.
 */
package com.belretec.messenger.conversation

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.ui.home.DixaMessengerHomeActivity
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class FrontPageTest {
    /**
     * It is a var because the unreachable-server test swaps in a new server on the same port, and
     * tearDown then shuts down that new one.
     */
    private var server = StandInServer()

    @Before
    fun setUp() {
        // The messenger's loading shimmer and typing dots animate for ever: frames run as time goes on.
        ShadowChoreographer.setPaused(true)
        RobolectricHost.start()
        server.start()
        server.pointSdkHere()
    }

    @After
    fun tearDown() {
        // The socket stops with its test, so that it does not reconnect into the next one.
        runBlocking { KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>().shutdown() }
        // The system property is global to the JVM, so clearing it keeps the next test from using
        // this server's address.
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    /**
     * Up to 300 rounds, each advancing the main looper's clock by 50 ms and then sleeping 50 ms of
     * wall time. That is about 15 s of each, followed by one last check whose result is returned.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            // Layout and animation frames come as time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            // The wall-clock sleep lets network threads make progress; idling the looper only runs
            // main-thread tasks.
            Thread.sleep(50)
        }
        return condition()
    }

    /** The host app: init, then its own screen in the foreground. */
    private fun startHost(): Activity {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), StandInServer().messengerToken)
        // A plain Activity is enough for a host here: the test only needs it to start the
        // messenger's activity.
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun openMessenger(host: Activity): FragmentActivity {
        DixaMessenger.open(host)
        // The intent the SDK started is taken from the host's shadow, and the home activity is
        // built from it by hand.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(DixaMessengerHomeActivity::class.java, intent).setup().get()
    }

    /**
     * Goes from the home activity's first fragment into its child fragments to find
     * FrontpageFragment, then binds the first child of its root view. Any step that is missing yet
     * gives null, which the waits treat as "not yet".
     */
    private fun FragmentActivity.frontPage(): FrontPageBinding? =
        supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
            ?.filterIsInstance<FrontpageFragment>()?.firstOrNull()?.view?.let { FrontPageBinding.bind((it as ViewGroup).getChildAt(0)) }

    /**
     * isShown is checked first, so a hidden parent drops its whole subtree.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun openingTheMessengerShowsTheFrontPageWithTheOpenConversationsAndTheBulletinItems() {
        val host = startHost()
        val socket = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>()
        // The socket must be Connected before events are sent on it.
        assertTrue(waitFor { runBlocking { socket.getCurrentState() } is ChatConnection.ConnectionState.Connected })
        // The session is kept once the socket has identified the user; a screen that opens before
        // that asks for a session of its own.
        val session = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<SessionStore>()
        assertTrue(waitFor { runBlocking { session.observeEvents().first() } == SubmitStatus.SUCCEED })
        // Each ClientInfo event starts one conversation at the server, which the wait below
        // confirms by counting three.
        repeat(3) { socket.sendEvent(ChatEvent.ClientInfo("test", null)) }
        assertTrue(waitFor { server.conversations().size == 3 })
        // Ids come back in start order; the third gets ended, so only the first two stay open.
        val (first, second, closed) = server.conversations().map { it["id"] as String }
        server.agent(first, "text", mapOf("text" to "First answer"))
        server.agent(second, "text", mapOf("text" to "Second answer"))
        server.agent(second, "text", mapOf("text" to "Third answer"))
        server.agent(closed, "end")

        val messenger = openMessenger(host)
        // containsAll requires every entry to be shown but ignores order and any other texts.
        val expected = listOf("Continue the conversation", "3", "Previous conversations", "New: track your parcel", "Opening hours")
        assertTrue(waitFor { messenger.frontPage()?.let { visibleTexts(it.root).containsAll(expected) } == true })
    }

    @Test
    fun withTheStandInUnreachableTheFrontPageShowsAnErrorAndItsRetryLoadsThePageOnceItIsBack() {
        // The port is read from baseUrl before shutdown, so the new server can come back where the
        // SDK already points.
        val port = server.baseUrl.substringAfterLast(':').toInt()
        server.shutdown()
        val messenger = openMessenger(startHost())
        assertTrue(waitFor { messenger.frontPage()?.error?.root?.isShown == true })

        // The field is replaced so that tearDown shuts down this server.
        server = StandInServer().start(port)
        messenger.frontPage()!!.error.buttonRefreshFrontpage.performClick()
        assertTrue(waitFor { messenger.frontPage()?.content?.root?.isShown == true })
        // The content shows and the error hides, so the two states are never on screen together.
        assertEquals(false, messenger.frontPage()!!.error.root.isShown)
    }

    @Test
    fun aConversationEndedWhileTheNetworkWasLostMovesToThePreviousOnesOnceTheSocketHasVerifiedTheUserAgain() {
        val host = startHost()
        val session = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<SessionStore>()
        // This waits for the identified session, as in the first test, before starting a
        // conversation.
        assertTrue(waitFor { runBlocking { session.observeEvents().first() } == SubmitStatus.SUCCEED })
        val socket = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>()
        socket.sendEvent(ChatEvent.ClientInfo("test", null))
        assertTrue(waitFor { server.conversations().size == 1 })
        val messenger = openMessenger(host)
        assertTrue(waitFor { messenger.frontPage()?.let { visibleTexts(it.root).contains("Continue the conversation") } == true })

        // Robolectric's connectivity shadow keeps the registered network callbacks, so calling
        // each one fakes the network being lost and coming back for every listener.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        // The socket must be down before the conversation ends, so the SDK only learns of the end
        // after it reconnects.
        assertTrue(waitFor { runBlocking { socket.getCurrentState() } !is ChatConnection.ConnectionState.Connected })
        Thread.sleep(500)
        server.agent("latest", "end")
        // With the network back, the socket reconnects, and the front page moves the conversation
        // only once the user is verified again.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }

        assertTrue(waitFor { messenger.frontPage()?.let { visibleTexts(it.root).contains("Previous conversations") } == true })
        // This checks that the old entry has gone, not only that the new one has appeared.
        assertFalse(visibleTexts(messenger.frontPage()!!.root).contains("Continue the conversation"))
    }
}
