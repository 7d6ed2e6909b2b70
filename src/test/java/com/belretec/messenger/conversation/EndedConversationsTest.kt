package com.belretec.messenger.conversation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.ui.home.DixaMessengerHomeActivity
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The previous conversations and the bulletin board, from the front page of the messenger that the host
 * opened, against the stand-in server. (Ending a conversation: EndConversationTest.)
 */
@RunWith(RobolectricTestRunner::class)
class EndedConversationsTest {
    private val server = StandInServer()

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
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            // Layout and animation frames come as time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /** The host app: init, then its own screen in the foreground. */
    private fun startHost(): Activity {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        return Robolectric.buildActivity(Activity::class.java).setup().get().also { identified() }
    }

    /** The messenger opens its session again and the socket identifies the user once more. */
    private fun openMessenger(host: Activity): FragmentActivity {
        val statuses = Collections.synchronizedList(ArrayList<SubmitStatus>())
        val watching = CoroutineScope(Dispatchers.Unconfined).launch {
            KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<SessionStore>().observeEvents().collect { statuses += it }
        }
        DixaMessenger.open(host)
        val intent = shadowOf(host).nextStartedActivity
        val messenger = Robolectric.buildActivity(DixaMessengerHomeActivity::class.java, intent).setup().get()
        assertTrue(waitFor { statuses.drop(1).contains(SubmitStatus.NONE) && statuses.last() == SubmitStatus.SUCCEED })
        watching.cancel()
        return messenger
    }

    /** The session is kept once the socket has identified the user; a screen that opens before that asks for another. */
    private fun identified() {
        val session = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<SessionStore>()
        assertTrue(waitFor { runBlocking { session.observeEvents().first() } == SubmitStatus.SUCCEED })
    }

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    private inline fun <reified F : Fragment> FragmentActivity.shown(): F? =
        supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<F>().firstOrNull { it.view?.isShown == true }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The clickable view that holds the text [text]. */
    private fun tap(root: View, text: String) {
        val views = ArrayList<View>()
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        var view: View = views.first()
        while (!view.isClickable) view = view.parent as View
        // Taps closer together than 200 ms count once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts [count] conversations through the socket; the stand-in's ids in the order started. */
    private fun startConversations(count: Int): List<String> {
        val socket = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>()
        assertTrue(waitFor { runBlocking { socket.getCurrentState() } is ChatConnection.ConnectionState.Connected })
        repeat(count) { socket.sendEvent(ChatEvent.ClientInfo("test", null)) }
        assertTrue(waitFor { server.conversations().size == count })
        return server.conversations().map { it["id"] as String }
    }

    @Test
    fun thePreviousConversationsSheetListsTheClosedConversationsAndATapOpensThatOne() {
        val host = startHost()
        val (open, first, second) = startConversations(3)
        server.agent(open, "text", mapOf("text" to "Still talking"))
        server.agent(first, "text", mapOf("text" to "First closed answer"))
        server.agent(second, "text", mapOf("text" to "Second closed answer"))
        server.agent(first, "end")
        server.agent(second, "end")
        val messenger = openMessenger(host)
        assertTrue(waitFor { messenger.shown<FrontpageFragment>()?.let { texts(it.requireView()) }?.contains("Previous conversations") == true })

        tap(messenger.shown<FrontpageFragment>()!!.requireView(), "Previous conversations")
        assertTrue(waitFor { messenger.shown<PreviousConversationsSheet>()?.let { texts(it.binding.previousConversations).size >= 2 } == true })
        val sheet = messenger.shown<PreviousConversationsSheet>()!!
        val listed = texts(sheet.binding.previousConversations)
        assertTrue(listed.toString(), listed.containsAll(listOf("Alex Agent: First closed answer", "Alex Agent: Second closed answer")))
        assertTrue(listed.none { "Still talking" in it })

        tap(sheet.binding.previousConversations, "First closed answer")
        assertTrue(waitFor { messenger.shown<PreviousConversationsSheet>() == null })
        val opened = { messenger.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<ChatFragment>().firstOrNull() }
        assertTrue(waitFor { opened() != null })
        val chat = opened()!!.conversationParcel!!
        assertEquals(first to true, chat.id to chat.isClosed)
    }

    @Test
    fun aBulletinItemOpensWithItsTitleAndContent() {
        val messenger = openMessenger(startHost())
        assertTrue(waitFor { messenger.shown<FrontpageFragment>()?.let { texts(it.requireView()) }?.contains("Opening hours") == true })

        tap(messenger.shown<FrontpageFragment>()!!.requireView(), "Opening hours")
        assertTrue(waitFor { messenger.shown<BulletinBoardFragment>() != null })
        val board = DixaFragmentBulletinBoardBinding.bind(messenger.shown<BulletinBoardFragment>()!!.getContent())
        assertEquals("Opening hours", board.textViewTitle.text.toString())
        val html = shadowOf(board.webViewContent).lastLoadDataWithBaseURL.data
        assertTrue(html, "<p>We answer chats 8–20 on weekdays.</p>" in html)
    }
}
