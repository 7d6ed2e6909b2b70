package com.belretec.messenger.conversation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.R
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The previous conversations against the stand-in server, at the screen: the front page's model opens
 * the sheet through the router. (The whole path from the front page, with the end screen and the
 * bulletin board, waits in src/pending/test with the navigator.)
 */
@RunWith(RobolectricTestRunner::class)
class EndedConversationsTest {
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
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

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
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun thePreviousConversationsSheetListsTheClosedConversationsAndATapOpensThatOne() {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        KoinStarter.loadModules(networkModule)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_DixaMessenger) }.setup().get()
        val socket = scope.get<ChatConnection>()
        assertTrue(waitFor { runBlocking { socket.getCurrentState() } is ChatConnection.ConnectionState.Connected })
        repeat(3) { socket.sendEvent(ChatEvent.ClientInfo("test", null)) }
        assertTrue(waitFor { server.conversations().size == 3 })
        val (open, first, second) = server.conversations().map { it["id"] as String }
        server.agent(open, "text", mapOf("text" to "Still talking"))
        server.agent(first, "text", mapOf("text" to "First closed answer"))
        server.agent(second, "text", mapOf("text" to "Second closed answer"))
        server.agent(first, "end")
        server.agent(second, "end")

        // The navigator's part: the sheet for the previous conversations, the rest recorded.
        val opened = mutableListOf<Destination>()
        scope.get<Callback2>().onFailure(object : AttachmentListener {
            override fun onResult(destination: Destination) {
                if (destination is Destination.PreviousConversations) {
                    PreviousConversationsSheet.newInstance(destination.previousConversations).show(activity.supportFragmentManager, "sheet")
                } else opened += destination
            }

            override fun onCancel() = Unit
        })
        val frontPage = scope.get<FrontPageViewModel>()
        assertTrue(waitFor { frontPage.state.value is ResultState.Content })
        frontPage.openArticle()
        val sheet = { activity.supportFragmentManager.findFragmentByTag("sheet") as PreviousConversationsSheet? }
        assertTrue(waitFor { sheet()?.view?.isShown == true && texts(sheet()!!.binding.previousConversations).size >= 2 })
        val listed = texts(sheet()!!.binding.previousConversations)
        assertTrue(listed.toString(), listed.containsAll(listOf("Alex Agent: First closed answer", "Alex Agent: Second closed answer")))
        assertTrue(listed.none { "Still talking" in it })

        tap(sheet()!!.binding.previousConversations, "First closed answer")
        assertTrue(waitFor { opened.isNotEmpty() })
        val chat = (opened.single() as Destination.Chat).conversationParcelable!!
        assertEquals(first to true, chat.id to chat.isClosed)
    }
}
