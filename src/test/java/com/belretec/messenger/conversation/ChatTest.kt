/*
 * Exercises the chat against the server in two tests. The first sends messages and records each
 * one's delivery states, takes an agent's join, typing and text events, ignores a blank message,
 * and sends again after the socket is cut. The second starts a conversation from the front page
 * and checks that verification passes through in-progress back to succeeded, all on one session.
 * Helpers read messages both from the view model's Content state and from the server's
 * conversation history, so the tests compare what the screen holds with what arrived.
 */
package com.belretec.messenger.conversation

import android.os.Looper
import com.belretec.messenger.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The chat with an agent against the stand-in server, at the chat screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest : MessengerScreenTest() {
    /**
     * Sets the text and clicks, then sleeps 250 ms of real time past the send button's 200 ms
     * guard so the next send is not dropped, and idles the main looper so the send is handled.
     */
    private fun ChatFragment.send(text: String) {
        binding.editTextSendMessage.setText(text)
        binding.imageButtonSendMessage.performClick()
        // The button takes no second click within 200 ms.
        Thread.sleep(250)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /** The user's messages as the screen's model holds them, with their delivery states. */
    private fun ChatFragment.sent(): List<Pair<String, DeliveryState>> =
        (viewModel.contentState.value as? ChatUiState.Content)?.messages.orEmpty()
            .mapNotNull { (it.data as? ChatMessage.Send)?.let { message -> message.text to message.deliveryState } }

    /**
     * single() fails unless the server holds exactly one conversation; keeps only the user's
     * deliver-message entries and reads the text from each payload.
     */
    private fun userMessages(): List<String> = server.conversations().single()["history"].let { it as List<*> }
        .map { it as Map<*, *> }
        .filter { it["type"] == "deliver-message" && (it["sender"] as Map<*, *>)["from"] == "user" }
        .map { ((it["payload"] as Map<*, *>)["content"] as Map<*, *>)["text"] as String }

    @Test
    fun aStartedConversationShowsTheMessagesDeliveredTheAgentsJoinAndAnswerAndGoesOnAfterTheSocketIsCut() {
        val chat = openChat()

        // Each message shows at once as being sent, then as delivered.
        val states = mutableMapOf<String, MutableList<DeliveryState>>()
        // The Unconfined collector runs on the emitting thread, so it sees each state as it is
        // emitted. A state is added only when it differs from the last one seen for that text, so
        // repeats collapse and the expected list is Pending then Delivered.
        val watching = CoroutineScope(Dispatchers.Unconfined).launch {
            chat.viewModel.component.conversationStateHolder.observeState().collect { state ->
                state.messages.filterIsInstance<ChatMessage.Send>().forEach { message ->
                    val seen = states.getOrPut(message.text) { mutableListOf() }
                    if (seen.lastOrNull() != message.deliveryState) seen += message.deliveryState
                }
            }
        }
        chat.send("Hello")
        chat.send("Are you there?")
        // Compared by class, so any values inside Delivered do not matter.
        assertTrue(waitFor { chat.sent().map { it.second::class } == List(2) { DeliveryState.Delivered::class } })
        watching.cancel()
        assertEquals(listOf("Hello", "Are you there?"), chat.sent().map { it.first })
        // mutableMapOf keeps insertion order, so the keys list the messages in the order they were
        // first seen.
        assertEquals(listOf("Hello", "Are you there?"), states.keys.toList())
        states.values.forEach { assertEquals(it.toString(), listOf(DeliveryState.Pending::class, DeliveryState.Delivered::class), it.map { state -> state::class }) }
        assertEquals(listOf("Hello", "Are you there?"), userMessages())

        server.agent("latest", "join")
        assertTrue(waitFor { "Alex Agent joined the conversation" in texts(chat.binding.recyclerViewChat) })
        server.agent("latest", "typing")
        assertTrue(waitFor { chat.binding.agentTypingIndicator.isShown })
        server.agent("latest", "text", mapOf("text" to "Hi, how can I help?"))
        assertTrue(waitFor { "Hi, how can I help?" in texts(chat.binding.recyclerViewChat) })
        assertTrue(!chat.binding.agentTypingIndicator.isShown)
        val shown = texts(chat.binding.recyclerViewChat)
        val order = listOf("Hello", "Are you there?", "Alex Agent joined the conversation", "Hi, how can I help?")
            .map { shown.indexOf(it) }
        // A missing text gives -1; no negatives and an ascending list mean all four rows are shown
        // in the expected order.
        assertTrue(shown.toString(), order.none { it < 0 } && order == order.sorted())
        // The toolbar has taken the agent's state, and its unread badge stays hidden at a count of 0.
        val toolbar = chat.binding.includeDixaToolbar
        assertTrue(waitFor { toolbar.motionLayout.currentState == R.id.expanded_with_agent })
        assertEquals(0, (chat.viewModel.contentState.value as ChatUiState.Content).unseenMessagesCount)
        assertTrue(!toolbar.unseenMessagesBadge.isShown)

        // An empty message is not sent.
        chat.send("   ")
        // Real time past the click guard, then the looper, so a wrongly sent blank message would
        // already show in both counts.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(2, chat.sent().size)
        assertEquals(2, userMessages().size)

        // The socket is cut: it connects again, and a message sent then arrives.
        val socket = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<WebSocketClient>() as EventSocket
        // Keeps the cut socket, so the wait can tell a new socket (!==) from the old one.
        val cut = socket.socket!!
        cut.cancel()
        // A new socket alone is not enough; the chat must also be verified again before the next
        // send is checked.
        assertTrue(waitFor { socket.socket != null && socket.socket !== cut && chatIsVerified() })
        chat.send("Back again")
        assertTrue(waitFor { userMessages().size == 3 })
        assertEquals("Back again", userMessages().last())
        assertTrue(waitFor { chat.sent().lastOrNull()?.second is DeliveryState.Delivered })
    }

    @Test
    fun theMessengerOpenedAtOnceAfterInitStartsAConversationFromTheFrontPageOnOneSessionAndShowsTheAgentsAnswer() {
        val messenger = openMessenger(startHost())
        // The value is returned only once the start button is both shown and enabled, so the tap
        // below cannot hit a disabled button.
        val start = waitForValue { messenger.shown<FrontpageFragment>()?.binding?.content?.buttonStartNewConversation?.takeIf { it.isShown && it.isEnabled } }!!
        // The verification shows as in progress while the start waits for its answer, then as verified again.
        val verification = (KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>() as SocketComponent).verificationState
        // A thread-safe list, because the collector appends on whichever thread emits while the
        // test thread reads.
        val states = java.util.concurrent.CopyOnWriteArrayList<ChatConnection.ConnectionState.Connected.VerificationState>()
        val watching = CoroutineScope(Dispatchers.Unconfined).launch { verification.collect { states += it } }
        tap(start)
        val chat = waitForValue { messenger.shown<ChatFragment>() }!!
        assertTrue(waitFor { server.conversations().size == 1 && chat.viewModel.contentState.value is ChatUiState.Content })
        // The last state is checked inside waitFor; the presence of in-progress is checked only
        // after the collector is cancelled.
        assertTrue(states.toString(), waitFor { states.last() == ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED })
        watching.cancel()
        assertTrue(states.toString(), ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_IN_PROGRESS in states)

        server.agent("latest", "text", mapOf("text" to "Hi, how can I help?"))
        assertTrue(waitFor { "Hi, how can I help?" in texts(chat.binding.recyclerViewChat) })
        // Starting the conversation and receiving the answer must not have opened a second
        // session.
        assertEquals(1, server.sessions().size)
    }

    /**
     * Called inside runBlocking so the current state can be polled from waitFor.
     */
    private fun chatIsVerified() = runBlocking {
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>().getCurrentState() ==
            ChatConnection.ConnectionState.Connected(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED)
    }
}
