package com.belretec.messenger.conversation

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.belretec.messenger.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The forms that the stand-in's agent sends into the chat, answered at the chat screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFormTest : MessengerScreenTest() {
    /**
     * The view and all views under it, depth-first.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Fields are found by hint; first throws if no field has it.
     */
    private fun View.field(hint: String): EditText = all().filterIsInstance<EditText>().first { it.hint?.toString() == hint }

    @Test
    fun aFormIsSentOnlyWithItsRequiredFieldsFilledAContactFormIsAnsweredAndSurveyAndFormPagesOpen() {
        val chat = openChat()
        val activity = chat.requireActivity()
        val list = chat.binding.recyclerViewChat

        // The payload's message_id is what the response must later reply to.
        val form = server.agent("latest", "form")["payload"] as Map<*, *>
        assertTrue(waitFor { list.all().any { it.id == R.id.submit_form_button && it.isShown } })
        assertTrue(texts(list).containsAll(listOf("Your details", "Name *", "E-mail *")))
        // Reused until the refusal rebuilds the form, when it is looked up again.
        var submit = list.all().first { it.id == R.id.submit_form_button }

        // Name and e-mail are required: with the name empty nothing is asked or sent, and its field says why.
        list.field("you@example.com").setText("ann@example.com")
        tap(submit)
        // Only the name is empty, so exactly one field shows the error.
        assertEquals(listOf("This field is required"), texts(list).filter { it == "This field is required" })
        // No confirmation is asked while a required field is empty.
        assertEquals(null, ShadowDialog.getLatestDialog())
        Thread.sleep(300)
        assertTrue(server.recorded().isEmpty())

        // A name over the form's 80 characters passes the SDK's checks, but the stand-in refuses it: the snackbar says
        // so and the form opens again with what was entered, its name field saying why.
        list.field("Your name").setText("A".repeat(81))
        tap(submit)
        // A confirmation is asked before sending.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSubmit)!!)
        assertTrue(waitFor {
            texts(activity.window.decorView).contains("The form could not be sent. Try again.") &&
                texts(list).contains("The text is too long") && list.all().any { it.id == R.id.submit_form_button && it.isShown }
        })
        // The history, fetched again on the refusal's events, shows the form the same way: the agent's next message
        // shows once those events are taken in.
        server.agent("latest", "text", mapOf("text" to "Please shorten your name"))
        assertTrue(waitFor { texts(list).contains("Please shorten your name") })
        // The refused name survives the rebuilt form.
        assertEquals("A".repeat(81), list.field("Your name").text.toString())
        // The old button may be detached after the rebuild, so only a shown one is taken.
        submit = list.all().first { it.id == R.id.submit_form_button && it.isShown }

        // Filled in, the form asks to confirm with its own question, then goes to the agent.
        list.field("Your name").setText("Ann User")
        tap(submit)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Send the form?", dialog.findViewById<TextView>(R.id.textViewQuestion)!!.text.toString())
        tap(dialog.findViewById<View>(R.id.buttonSubmit)!!)
        // The refused submission and this one.
        assertTrue(waitFor { server.recorded().size == 2 })
        assertEquals("form-response", server.recorded().last()["kind"])
        val content = server.recorded().last()["body"] as Map<*, *>
        assertEquals(form["message_id"], content["reply_to_message_id"])
        assertEquals("chat-form-1", content["id"])
        val fields = content["fields"] as Map<*, *>
        // Only the form's own fields are sent.
        assertEquals(setOf("name", "email"), fields.keys)
        assertEquals("Ann User", (fields["name"] as Map<*, *>)["value"])
        assertEquals("ann@example.com", (fields["email"] as Map<*, *>)["value"])
        // The stand-in accepts it: the form's success message shows, even with garbage collected while it waits behind
        // the refusal's snackbar, and the form takes no more answers.
        assertTrue(waitFor { System.gc(); texts(chat.binding.root).contains("Thanks, we got it") })
        assertTrue(waitFor { list.all().none { it.id == R.id.submit_form_button && it.isShown } })
        // A second form in the conversation is its own, still to be filled in.
        server.agent("latest", "form")
        assertTrue(waitFor { list.all().any { it.id == R.id.submit_form_button && it.isShown } })

        // The contact form: the details go to the agent as its answer.
        val request = server.agent("latest", "contact-form")["payload"] as Map<*, *>
        assertTrue(waitFor { list.all().any { it.id == R.id.buttonLeaveMessage && it.isShown } })
        // The button's parent holds the contact form's fields.
        val contactForm = list.all().first { it.id == R.id.buttonLeaveMessage }.parent as View
        contactForm.findViewById<EditText>(R.id.editTextYourName)!!.setText("Ann User")
        contactForm.findViewById<EditText>(R.id.editTextYourEmail)!!.setText("ann@example.com")
        contactForm.findViewById<EditText>(R.id.editTextEnterDetails)!!.setText("Please call me back")
        tap(contactForm.findViewById<View>(R.id.buttonLeaveMessage)!!)
        assertTrue(waitFor { server.recorded().size == 3 })
        assertEquals("contact-form-response", server.recorded().last()["kind"])
        assertEquals(
            mapOf("reply_to_message_id" to request["message_id"], "message" to "Please call me back", "email" to "ann@example.com", "name" to "Ann User"),
            server.recorded().last()["body"],
        )

        // A survey link and an embeddable form open their pages in the chat.
        server.agent("latest", "survey", mapOf("url" to "${server.baseUrl}/survey/1"))
        server.agent("latest", "embeddable-form", mapOf("url" to "${server.baseUrl}/form/1"))
        val pages = listOf("${server.baseUrl}/survey/1", "${server.baseUrl}/form/1")
        val loaded = mutableSetOf<String?>()
        val webViews = mutableSetOf<WebView>()
        // Each item is scrolled into view so the list binds its WebView; the sets gather across
        // passes because views are recycled.
        assertTrue(waitFor {
            (0 until list.adapter!!.itemCount).forEach {
                list.scrollToPosition(it)
                // Lets the bound WebView load before its URL is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                loaded += list.all().filterIsInstance<WebView>().onEach { webViews += it }.map { view -> shadowOf(view).lastLoadedUrl }
            }
            loaded.containsAll(pages)
        })

        // A mail link in a page, on a device with no mail app, is passed over and the chat goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val page = webViews.first()
        // A main-frame GET with a gesture, like a tapped link.
        val mailLink = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("mailto:help@example.com")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The link is handled, with no exception and no page load.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, mailLink))
    }
}
