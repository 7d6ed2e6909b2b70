package com.belretec.messenger.conversation

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.belretec.messenger.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the agent asks in the chat (a satisfaction rating, a menu, an input), answered at the chat
 * screen: the answers reach the stand-in server as the response events that the SDK builds.
 */
@RunWith(RobolectricTestRunner::class)
class AgentRequestsTest : MessengerScreenTest() {
    /** The row of the first message of [type], scrolled into view. */
    private fun ChatFragment.row(type: Class<out ChatMessage>): View? {
        // The position comes from the view model's content state; if the state is not Content or
        // no message matches, the helper returns null.
        val position = (viewModel.contentState.value as? ChatUiState.Content)?.messages.orEmpty()
            .indexOfFirst { type.isInstance(it.data) }.takeIf { it >= 0 } ?: return null
        // A RecyclerView lays out only rows near its visible range, so it scrolls to the row and
        // idles 50 ms before findViewByPosition can return it.
        binding.recyclerViewChat.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return binding.recyclerViewChat.layoutManager!!.findViewByPosition(position)
    }

    private fun <V : View> ChatFragment.shown(type: Class<out ChatMessage>, id: Int): V? =
        waitForValue { row(type)?.findViewById<V>(id)?.takeIf { it.isShown } }

    /**
     * Returns the body of the last recorded event of this kind once at least count have arrived;
     * with count 2 it waits for a second csat-response rather than reading the first again.
     */
    private fun received(kind: String, count: Int = 1): Map<*, *>? =
        waitForValue { server.recorded().filter { it["kind"] == kind }.takeIf { it.size >= count }?.last()?.get("body") as Map<*, *>? }

    @Test
    fun aRatingAndItsCommentAMenuChoiceAndAnInputAnswerReachTheStandIn() {
        val chat = openChat()

        // A menu: the second option is picked.
        val menu = server.agent("latest", "menu", mapOf("message" to "What is it about?", "options" to listOf("Billing", "Delivery")))
        // The request's message id, which the response must echo as reply_to_message_id.
        val menuId = (menu["payload"] as Map<*, *>)["message_id"]
        // The option is found by its text inside the menu's option list, and the tap goes to that
        // text view's parent.
        val option = waitForValue {
            chat.row(ChatMessage.ChatMenu::class.java)?.findViewById<View>(R.id.recyclerViewMenuOptions)
                ?.let { ArrayList<View>().also { found -> it.findViewsWithText(found, "Delivery", View.FIND_VIEWS_WITH_TEXT) } }
                ?.firstOrNull()
        }!!
        tap(option.parent as View)
        val chosen = received("chat-menu-option-chosen")!!
        // "Delivery" is the second of the two options sent, and "option-2" is the id expected for
        // it.
        assertEquals(menuId to "option-2", chosen["reply_to_message_id"] to chosen["chosen_option_id"])

        // An input: the answer is sent trimmed.
        val input = server.agent("latest", "input", mapOf("message" to "Your order number?", "label" to "Order number"))
        chat.shown<EditText>(ChatMessage.ChatInput::class.java, R.id.editTextAnswer)!!.setText("  A-1234 ")
        tap(chat.shown<View>(ChatMessage.ChatInput::class.java, R.id.buttonSend)!!)
        val answer = received("chat-input-response")!!
        assertEquals((input["payload"] as Map<*, *>)["message_id"] to "A-1234", answer["reply_to_message_id"] to answer["answer"])

        // A satisfaction rating: the fourth score at once, then a comment with it.
        val csat = server.agent("latest", "csat")
        val csatId = (csat["payload"] as Map<*, *>)["message_id"]
        // The fourth icon sends score 4 right away, with no comment yet.
        tap(chat.shown<View>(ChatMessage.CustomerSatisfaction::class.java, R.id.imageViewIconFourth)!!)
        val score = received("csat-response")!!
        // The score is read as Number and then converted with toInt, so the check holds whatever
        // numeric type the recorded body uses.
        assertEquals(listOf(csatId, 4, null), listOf(score["reply_to_message_id"], (score["score"] as Number).toInt(), score["comment"]))
        // The comment field is reached through the expandable container, which must be tapped
        // first.
        tap(chat.shown<View>(ChatMessage.CustomerSatisfaction::class.java, R.id.cardViewExpandableButtonContainer)!!)
        chat.shown<EditText>(ChatMessage.CustomerSatisfaction::class.java, R.id.editTextComment)!!.setText("Quick and kind")
        tap(chat.shown<View>(ChatMessage.CustomerSatisfaction::class.java, R.id.buttonSaveComment)!!)
        // The comment arrives in a second csat-response that repeats the score of 4.
        val comment = received("csat-response", 2)!!
        assertEquals(listOf(csatId, 4, "Quick and kind"), listOf(comment["reply_to_message_id"], (comment["score"] as Number).toInt(), comment["comment"]))
    }
}
