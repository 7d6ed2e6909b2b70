package com.belretec.messenger

import androidx.appcompat.app.AppCompatActivity
import com.belretec.messenger.conversation.AttachmentListener
import com.belretec.messenger.conversation.Callback2
import com.belretec.messenger.conversation.ChatConnection
import com.belretec.messenger.conversation.ChatConnection.ConnectionState.Connected
import com.belretec.messenger.conversation.ChatConnection.ConnectionState.Connected.VerificationState
import com.belretec.messenger.conversation.ClaimIdentityFragment
import com.belretec.messenger.conversation.ConversationParcelable
import com.belretec.messenger.conversation.Destination
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The claim screen, against a stand-in whose settings ask for a claimed identity before chatting. */
@RunWith(RobolectricTestRunner::class)
class ClaimIdentityTest {
    private val server = StandInServer(StandInServer.defaultData().replace("\"minimumIdentification\": \"anonymous\"", "\"minimumIdentification\": \"claimed\""))
    private val redirect = Destination.Chat(ConversationParcelable(null, true))

    @Before
    fun setUp() {
        RobolectricHost.start()
        server.start()
        server.pointSdkHere()
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
    }

    @After
    fun tearDown() {
        // The socket stops with its test, so that it does not reconnect into the next one.
        runBlocking { scope.get<ChatConnection>().shutdown() }
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /** The claim screen over a foreground activity, once the stand-in has asked for a claim. */
    private fun claimScreen(): ClaimIdentityFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_DixaMessenger) }.setup().get()
        val socket = scope.get<ChatConnection>()
        assertTrue(waitFor { (runBlocking { socket.getCurrentState() } as? Connected)?.verificationState == VerificationState.VERIFICATION_DELAYED })
        return ClaimIdentityFragment.newInstance(redirect).apply {
            show(activity.supportFragmentManager, "claim")
            activity.supportFragmentManager.executePendingTransactions()
        }
    }

    @Test
    fun aClaimWithANameAndAValidEmailReachesTheStandInAndTheScreenGoesOnToItsRedirect() {
        val screen = claimScreen()
        val shown = mutableListOf<Destination>()
        scope.get<Callback2>().onFailure(object : AttachmentListener {
            override fun onResult(destination: Destination) { shown += destination }
            override fun onCancel() {}
        })
        screen.binding.editTextYourName.setText("Ada Lovelace")
        screen.binding.editTextYourEmail.setText(" ada@example.com ")
        screen.binding.buttonContinue.performClick()

        assertTrue(waitFor { shown.isNotEmpty() })
        assertEquals(listOf(redirect), shown)
        assertFalse(screen.isAdded)
        assertEquals(listOf("claimed", "Ada Lovelace", "ada@example.com"), server.sessions().single().let { listOf(it["identification"], it["name"], it["email"]) })
    }

    @Test
    fun anEmptyNameOrAMalformedEmailIsRefusedOnTheScreenAndNothingIsSent() {
        val binding = claimScreen().binding
        binding.editTextYourName.setText("Ada Lovelace")
        binding.editTextYourEmail.setText("ada@example")
        binding.buttonContinue.performClick()
        assertNotNull(binding.inputLayoutYourEmail.error)

        binding.editTextYourEmail.setText("ada@example.com")
        assertTrue(binding.buttonContinue.isEnabled)
        binding.editTextYourName.setText(" ")
        assertFalse(binding.buttonContinue.isEnabled)

        waitFor { false }
        assertEquals("anonymous", server.sessions().single()["identification"])
    }
}
