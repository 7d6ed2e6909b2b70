package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Ending a conversation from the messenger that the host opened, against the stand-in server; a class
 * of its own, so that its JVM holds no other test's SDK.
 */
@RunWith(RobolectricTestRunner::class)
class EndConversationTest : MessengerScreenTest() {
    @Test
    fun endingAConversationSendsEndConversationForItAndTheChatAndTheFrontPageShowItEnded() {
        val messenger = openMessenger(startHost())
        val scope = KoinStarter.koinApp.koin.scopeRegistry.rootScope
        // One more conversation, which is not the chat's own; it must stay open on the server
        // after the chat's conversation ends.
        val other = startConversations(1).single()
        // The chat module, as the chat screen loads it.
        KoinStarter.loadModules(ServiceModules.getModule())
        val chat = runBlocking { scope.get<ConversationRepository2>().observeConversations(null, null) }!!
        // The chat's own conversation (a slow start is tried again, as a new conversation).
        val ended = runBlocking { withTimeout(30_000) { chat.first().id } }

        // The chat's menu item.
        scope.get<NavigationRouter>().onEvent(Destination.EndConversation)
        assertTrue(waitFor { messenger.shown<EndConversationFragment>() != null })
        // The fragment's own button does the ending, as a user's tap would.
        messenger.shown<EndConversationFragment>()!!.binding.buttonEndConversation.performClick()

        // The server marks only the chat's conversation as ended, not the other one.
        assertTrue(waitFor { server.conversations().first { it["id"] == ended }["ended"] == true })
        assertEquals(false, server.conversations().first { it["id"] == other }["ended"])
        assertTrue(waitFor { messenger.shown<EndConversationFragment>() == null })
        // The chat's flow must reach CLOSED; first with a predicate waits for it.
        assertEquals(ConversationState.Stage.CLOSED, runBlocking { withTimeout(10_000) { chat.first { it.stage == ConversationState.Stage.CLOSED } } }.stage)
        // The front page below follows: the ended conversation is a previous one now.
        assertTrue(waitFor { messenger.shown<FrontpageFragment>()?.binding?.content?.buttonViewPreviousConversations?.isShown == true })
    }

}
