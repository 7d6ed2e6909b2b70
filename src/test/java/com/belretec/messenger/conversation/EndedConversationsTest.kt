/*
 * Drives the messenger's front page through a host activity against StandInServer, using the
 * server start, polling waits, taps and fragment lookup that MessengerScreenTest provides. The
 * first test starts three conversations, ends two, and restarts the SDK from its stored session.
 * It then checks that the previous-conversations sheet lists only the ended ones, that a tap opens
 * the right chat, and that the ended chat's card starts a fourth conversation. The second test
 * opens a bulletin item and reads its title and HTML body.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The previous conversations and the bulletin board, from the front page of the messenger that the host
 * opened, against the stand-in server. (Ending a conversation: EndConversationTest.)
 */
@RunWith(RobolectricTestRunner::class)
class EndedConversationsTest : MessengerScreenTest() {
    @Test
    fun thePreviousConversationsSheetListsTheClosedConversationsAndATapOpensThatOne() {
        val host = startHost()
        // startConversations returns ids in the order they were started, so open, first and second
        // are the first three; open is the one that is never ended.
        val (open, first, second) = startConversations(3)
        server.agent(open, "text", mapOf("text" to "Still talking"))
        server.agent(first, "text", mapOf("text" to "First closed answer"))
        server.agent(second, "text", mapOf("text" to "Second closed answer"))
        // Only first and second get "end", so open must stay off the sheet, which is checked
        // further down.
        server.agent(first, "end")
        server.agent(second, "end")
        // The app starts afresh: the SDK holds nothing in memory, only its stored session.
        val scope = KoinStarter.koinApp.koin.scopeRegistry.rootScope
        // The session has to be stored before the socket is shut down, because the restarted SDK
        // has nothing else to go on.
        assertTrue(waitFor { runBlocking { scope.get<ConversationRepository>().getCurrentSession() } != null })
        runBlocking { scope.get<ChatConnection>().shutdown() }
        startHost()
        val messenger = openMessenger(host)
        assertTrue(waitFor { messenger.shown<FrontpageFragment>()?.let { texts(it.requireView()) }?.contains("Previous conversations") == true })

        tap(messenger.shown<FrontpageFragment>()!!.requireView(), "Previous conversations")
        // The list may fill after the sheet appears, so this waits for at least two rows; the
        // exact rows are checked next.
        assertTrue(waitFor { messenger.shown<PreviousConversationsSheet>()?.let { texts(it.binding.previousConversations).size >= 2 } == true })
        val sheet = messenger.shown<PreviousConversationsSheet>()!!
        val listed = texts(sheet.binding.previousConversations)
        // Each row joins the agent's name and the last message, for example "Alex Agent: First
        // closed answer".
        assertTrue(listed.toString(), listed.containsAll(listOf("Alex Agent: First closed answer", "Alex Agent: Second closed answer")))
        assertTrue(listed.none { "Still talking" in it })
        // The sheet gets its list and never loads: no loading rows show above it.
        assertTrue(sheet.requireView().findViewById<View>(R.id.loadingConstraintLayout)?.isShown == false)

        tap(sheet.binding.previousConversations, "First closed answer")
        // The tap closes the sheet before the chat opens, so the sheet's absence is awaited first.
        assertTrue(waitFor { messenger.shown<PreviousConversationsSheet>() == null })
        // This is a lambda rather than a value, so each call walks the fragment tree again; all()
        // descends into the child managers, where a nested ChatFragment is found.
        val opened = { messenger.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<ChatFragment>().firstOrNull() }
        assertTrue(waitFor { opened() != null })
        val chat = opened()!!.conversationParcel!!
        // Pairing id with isClosed checks in one assertion that the chat shows the first ended
        // conversation and that it is marked closed.
        assertEquals(first to true, chat.id to chat.isClosed)
        // The chat shows that conversation's own messages.
        assertTrue(waitFor { "First closed answer" in texts(opened()!!.binding.recyclerViewChat) })
        assertTrue(texts(opened()!!.binding.recyclerViewChat).none { "Second closed answer" in it || "Still talking" in it })

        // The ended conversation's card starts a new one, which the chat opens with no connection error.
        tap(opened()!!.binding.buttonStartNewConversation)
        // Four conversations means the three started above plus the one the card has just started.
        assertTrue(waitFor { server.conversations().size == 4 })
        assertTrue(waitFor { !opened()!!.binding.buttonStartNewConversation.isShown })
        assertTrue(texts(opened()!!.binding.root).none { it.startsWith("Connection lost") })
    }

    @Test
    fun aBulletinItemOpensWithItsTitleAndContent() {
        val messenger = openMessenger(startHost())
        assertTrue(waitFor { messenger.shown<FrontpageFragment>()?.let { texts(it.requireView()) }?.contains("Opening hours") == true })

        tap(messenger.shown<FrontpageFragment>()!!.requireView(), "Opening hours")
        assertTrue(waitFor { messenger.shown<BulletinBoardFragment>() != null })
        // getContent returns the board's layout root, which the generated binding binds to reach
        // the title and the web view.
        val board = DixaFragmentBulletinBoardBinding.bind(messenger.shown<BulletinBoardFragment>()!!.getContent())
        assertEquals("Opening hours", board.textViewTitle.text.toString())
        // Robolectric's ShadowWebView records the last loadDataWithBaseURL call, so the HTML can
        // be read without rendering it.
        val html = shadowOf(board.webViewContent).lastLoadDataWithBaseURL.data
        assertTrue(html, "<p>We answer chats 8–20 on weekdays.</p>" in html)
    }
}
