package com.belretec.messenger.conversation

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The unread count that the session state feeds: the chat's toolbar counts the other conversations'
 * unseen messages.
 */
@RunWith(RobolectricTestRunner::class)
class UnreadCountTest : MessengerScreenTest() {
    /**
     * A getter, so every use reads the Koin app that this test's init started.
     */
    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope

    @Test
    fun theChatOnOneConversationCountsTheUnseenMessagesOfTheOthers() {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_DixaMessenger) }.setup().get()
        val socket = scope.get<ChatConnection>()
        assertTrue(waitFor { runBlocking { socket.getCurrentState() } is ChatConnection.ConnectionState.Connected })
        repeat(3) { socket.sendEvent(ChatEvent.ClientInfo("test", null)) }
        assertTrue(waitFor { server.conversations().size == 3 })
        // In the order the server made them; the chat opens the first.
        val (open, second, third) = server.conversations().map { it["id"] as String }
        server.agent(open, "text", mapOf("text" to "Seen here"))
        server.agent(second, "text", mapOf("text" to "One"))
        server.agent(third, "text", mapOf("text" to "Two"))
        server.agent(third, "text", mapOf("text" to "Three"))
        val frontPage = scope.get<FrontPageViewModel>()
        // The session state must be in before the chat opens, since it feeds the count.
        assertTrue(waitFor { frontPage.state.value is ResultState.Content })

        val chat = ChatFragment.newInstance(ConversationParcelable(open))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        val badge = chat.binding.includeDixaToolbar.unseenMessagesBadge
        // Expected count: one unseen message in the second conversation and two in the third make
        // 3. "Seen here" is in the open conversation and is not counted.
        assertTrue(badge.text.toString(), waitFor { badge.visibility == View.VISIBLE && badge.text.toString() == "3" })
    }
}
