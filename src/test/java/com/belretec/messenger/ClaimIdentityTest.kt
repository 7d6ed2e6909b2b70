package com.belretec.messenger

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.belretec.messenger.conversation.NavigationRouter
import com.belretec.messenger.conversation.ChatConnection
import com.belretec.messenger.conversation.ChatConnection.ConnectionState.Connected
import com.belretec.messenger.conversation.ChatConnection.ConnectionState.Connected.VerificationState
import com.belretec.messenger.conversation.ChatFragment
import com.belretec.messenger.conversation.ClaimIdentityFragment
import com.belretec.messenger.conversation.ConversationParcelable
import com.belretec.messenger.conversation.Destination
import com.belretec.messenger.conversation.FrontpageFragment
import com.belretec.messenger.conversation.KnowledgeBaseArticleDialog
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.MessengerScreenTest
import com.belretec.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The claim screen, against a stand-in whose settings ask for a claimed identity before chatting. */
@RunWith(RobolectricTestRunner::class)
class ClaimIdentityTest : MessengerScreenTest() {
    override val server = StandInServer(StandInServer.defaultData().replace("\"minimumIdentification\": \"anonymous\"", "\"minimumIdentification\": \"claimed\""))

    /**
     * A getter, so the root scope is looked up each time it is used rather than captured when the
     * test object is built, which is before the SDK has started.
     */
    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope

    /** The claim screen in [activity] (a dialog, whose views do not count as shown). */
    private fun claimScreenIn(activity: FragmentActivity): ClaimIdentityFragment? =
        activity.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<ClaimIdentityFragment>().firstOrNull()

    @Test
    fun startOnTheFrontPageOpensTheClaimScreenAndAClaimWithANameAndAValidEmailReachesTheStandInAndGoesOnToTheChat() {
        val messenger = openMessenger(startHost())
        // The stand-in waits for a claim: Start is the way to the claim screen.
        tap(waitForValue { messenger.shown<FrontpageFragment>()?.binding?.content?.buttonStartNewConversation?.takeIf { it.isShown && it.isEnabled } }!!)
        val screen = waitForValue { claimScreenIn(messenger) }!!
        screen.binding.editTextYourName.setText("Ada Lovelace")
        // The spaces around the email check trimming: the session assertion below expects the bare
        // address.
        screen.binding.editTextYourEmail.setText(" ada@example.com ")
        tap(screen.binding.buttonContinue)

        assertTrue(waitFor { messenger.shown<ChatFragment>() != null })
        assertFalse(screen.isAdded)
        // single() fails unless exactly one session was recorded, and that session must carry the
        // claimed identification together with the name and the trimmed email.
        assertEquals(listOf("claimed", "Ada Lovelace", "ada@example.com"), server.sessions().single().let { listOf(it["identification"], it["name"], it["email"]) })
        // The conversation is created after the chat appears, so it is waited for rather than
        // checked at once.
        assertTrue(waitFor { server.conversations().size == 1 })
    }

    @Test
    fun reachingOutFromAnArticleRatedUnhelpfulOpensTheClaimScreen() {
        val messenger = openMessenger(startHost())
        // Sends the router straight to an article, so the front page is not used on this path.
        scope.get<NavigationRouter>().onEvent(Destination.NativeArticleDetails("kb-3"))
        // The article lives in a dialog fragment, so its root view is taken directly from the
        // fragment list rather than through shown<>.
        val article = waitForValue { messenger.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<KnowledgeBaseArticleDialog>().firstOrNull()?.view }!!
        // Its views are a dialog's, which do not count as shown.
        assertTrue(waitFor { server.recorded().any { it["kind"] == "native-knowledge-base-view" } })
        // buttonNegative rates the article unhelpful, and buttonInitConversation is then waited
        // for until it becomes visible.
        tap(article.findViewById(R.id.buttonNegative)!!)
        tap(waitForValue { article.findViewById<View>(R.id.buttonInitConversation)?.takeIf { it.visibility == View.VISIBLE } }!!)

        assertNotNull(waitForValue { claimScreenIn(messenger) })
        // No chat fragment may exist yet: reaching out must stop at the claim screen while a
        // claimed identity is required.
        assertTrue(messenger.supportFragmentManager.fragments.none { it is ChatFragment })
    }

    /**
     * The screen is shown by itself in a plain activity, so a refused claim cannot be hidden by
     * any navigation that follows.
     */
    @Test
    fun anEmptyNameOrAMalformedEmailIsRefusedOnTheScreenAndNothingIsSent() {
        startHost()
        // get() before setup() returns the activity before onCreate, so the theme is set before
        // any of the screen's views are inflated.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_DixaMessenger) }.setup().get()
        val socket = scope.get<ChatConnection>()
        // Waits until the socket is connected with its verification state at VERIFICATION_DELAYED,
        // so the screen is exercised while the connection is in that state.
        assertTrue(waitFor { (runBlocking { socket.getCurrentState() } as? Connected)?.verificationState == VerificationState.VERIFICATION_DELAYED })
        ClaimIdentityFragment.newInstance(Destination.Chat(ConversationParcelable(null, true))).show(activity.supportFragmentManager, "claim")
        // Without this the show() transaction would still be pending, and claimScreenIn would find
        // no fragment.
        activity.supportFragmentManager.executePendingTransactions()
        val binding = claimScreenIn(activity)!!.binding
        binding.editTextYourName.setText("Ada Lovelace")
        binding.editTextYourEmail.setText("ada@example")
        // The address ends right after the host name with no suffix, so a click must set an error
        // on the email layout instead of sending the claim.
        binding.buttonContinue.performClick()
        assertNotNull(binding.inputLayoutYourEmail.error)

        binding.editTextYourEmail.setText("ada@example.com")
        // The button follows the fields as they change: a valid email with a non-blank name
        // enables it.
        assertTrue(binding.buttonContinue.isEnabled)
        binding.editTextYourName.setText(" ")
        // A name made only of a space counts as blank and disables the button again.
        assertFalse(binding.buttonContinue.isEnabled)

        waitFor { false }
        // The only session is still the anonymous one taken at start-up, so nothing was claimed.
        assertEquals("anonymous", server.sessions().single()["identification"])
    }
}
