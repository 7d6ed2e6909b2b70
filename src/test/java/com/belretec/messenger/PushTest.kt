/*
 * Tests how the SDK handles push data handed to it by the host. In the background it posts a
 * notification and counts the message unread. It posts nothing for pushes in the foreground, for
 * other destinations or of other types. A tapped notification opens its conversation, and the
 * unread count follows the session once the messenger opens. Before each test the shared process
 * lifecycle is moved to the background, the notification permission is granted and the SDK is
 * inited; the earlier lifecycle state is restored afterwards. A push counts as handled once the
 * new child coroutines of the SDK's scope have finished.
 */
package com.belretec.messenger

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.belretec.messenger.conversation.ChatConnection
import com.belretec.messenger.conversation.ChatEvent
import com.belretec.messenger.conversation.ChatFragment
import com.belretec.messenger.conversation.ConversationHostFragment
import com.belretec.messenger.conversation.ConversationParcelable
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.MessengerScreenTest
import com.belretec.messenger.conversation.UnreadMessagesStore
import com.belretec.messenger.ui.home.DixaMessengerHomeActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PushTest : MessengerScreenTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope
    /**
     * The cast to LifecycleRegistry is what lets the tests drive the process lifecycle with
     * events.
     */
    private val processLifecycle get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    /** Whether the app was in the foreground before this test (another test's screen left started). */
    private var wasStarted = false

    private fun moveProcessTo(started: Boolean) {
        // isAtLeast(STARTED) is also true for RESUMED, so a resumed process counts as started.
        // ON_STOP brings it down to CREATED, and an event is sent only when the wanted state
        // differs.
        if (processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) != started) {
            processLifecycle.handleLifecycleEvent(if (started) Lifecycle.Event.ON_START else Lifecycle.Event.ON_STOP)
        }
    }

    /** The host app started the SDK and is in the background. */
    @Before
    fun startInTheBackground() {
        // Read before moving the process, so that the After method can restore a foreground left
        // by an earlier test.
        wasStarted = processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        moveProcessTo(started = false)
        // Granted so that posting notifications is not blocked by the runtime permission on API
        // levels that require it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // init comes after the move, so the SDK starts up in a background process.
        DixaMessenger.init(app, server.messengerToken)
    }

    @After
    fun restoreTheProcess() = moveProcessTo(wasStarted)

    /**
     * Builds the data map of a push as the host receives it. destination names the SDK it is for,
     * type names the event, and payload holds the message JSON as a string. The defaults give a
     * message meant for this SDK.
     */
    private fun push(conversationId: String, type: String = "deliver-message", destination: String = "DixaMessengerSDK") = mapOf(
        "destination" to destination,
        "type" to type,
        "payload" to """{"type":"text","message_id":"m-1","conversation_id":"$conversationId","timestamp":"2026-01-05T10:00:00Z",""" +
            """"content":{"text":"Your order has shipped","contentType":"text/plain"}}""",
    )

    /** Hands [data] to the SDK as the host's push service would, and waits until the SDK has handled it. */
    private fun handOver(data: Map<String, String>) {
        // The SDK's own CoroutineScope from Koin; the children of its Job are the coroutines it is
        // running.
        val sdkJob = scope.get<CoroutineScope>().coroutineContext.job
        // The snapshot is taken before the hand-over, so only coroutines started by this push are
        // joined; any older child that does not end would otherwise block the join.
        val running = sdkJob.children.toSet()
        DixaMessenger.handlePushMessage(data)
        // runBlocking holds the test thread until the new children complete, so the assertions
        // after handOver see the finished result.
        runBlocking { (sdkJob.children.toSet() - running).joinAll() }
    }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun unread() = scope.get<UnreadMessagesStore>().unreadCount.value

    @Test
    fun aNewMessageInTheBackgroundPostsANotificationOnItsConversationAndCountsItUnread() {
        handOver(push("conversation-7"))

        val notification = notifications().single()
        // The notification must be posted on the SDK's own channel, with the message text as its
        // body.
        assertEquals("com.belretec.messenger.push_notification_channel", notification.channelId)
        assertEquals("Your order has shipped", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the Intent the PendingIntent was made from: it must target the home
        // activity and carry the push's conversation id.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DixaMessengerHomeActivity::class.java.name, intent.component!!.className)
        assertEquals("conversation-7", intent.getStringExtra("conversationId"))
        assertEquals(1, unread())
    }

    @Test
    fun aPushInTheForegroundOrForOthersOrOfAnotherTypePostsNothing() {
        // Only the first push is sent in the foreground; the process is moved back before the
        // other two, so for those only the destination or the type can be the reason they are
        // ignored.
        moveProcessTo(started = true)
        handOver(push("conversation-7"))
        moveProcessTo(started = false)
        handOver(push("conversation-7", destination = "AnotherSDK"))
        handOver(push("conversation-7", type = "conversation-ended"))

        // None of the three pushes may post a notification or add to the unread count.
        assertEquals(emptyList<Notification>(), notifications())
        assertEquals(0, unread())
    }

    @Test
    fun tappingTheNotificationOpensTheMessengerOnItsConversation() {
        handOver(push("conversation-7"))
        handOver(push("conversation-8"))
        // Sorting by conversation id makes first the conversation-7 intent and second the
        // conversation-8 intent, whatever order the manager lists them in.
        val (first, second) = notifications().map { it.contentIntent }.sortedBy { shadowOf(it).savedIntent.getStringExtra("conversationId") }

        // Building the activity from the tapped intent stands for launching the messenger from the
        // notification.
        val home = Robolectric.buildActivity(DixaMessengerHomeActivity::class.java, shadowOf(first).savedIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("conversation-7", shownConversation(home.get()))
        // The second tap arrives while the messenger is already open on conversation-7.
        tapWhileOpen(second, home)
        // The chat before it leaves with an animation, whose frames come as time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("conversation-8", shownConversation(home.get()))

        // The activity is taken down and time is advanced, so that its pending frames run before
        // the next test.
        home.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theUnreadCountIsTheSessionStatesUnseenOnceTheMessengerOpensAndTheAgentsMessageOnTheFrontPageAddsToIt() {
        handOver(push("conversation-7"))
        // The push in the background counts one unread message, as in the first test.
        assertEquals(1, unread())

        // The user opens the messenger: the session state has nothing unseen.
        moveProcessTo(started = true)
        val home = Robolectric.buildActivity(DixaMessengerHomeActivity::class.java).setup().get()
        // The badge reads null while hidden, so null means no badge rather than empty text.
        val badge = { home.findViewById<TextView>(R.id.textViewUnseenMessagesBadge)?.takeIf { it.isShown }?.text?.toString() }
        // Waiting for the Start button ties the check to the front page being on screen once the
        // count has dropped from 1 to 0.
        assertTrue(waitFor { unread() == 0 && home.findViewById<View>(R.id.buttonStartNewConversation)?.isShown == true })
        assertEquals(null, badge())

        // The agent's message on the socket, while the front page shows.
        val socket = scope.get<ChatConnection>()
        assertTrue(waitFor { runBlocking { socket.getCurrentState() } is ChatConnection.ConnectionState.Connected })
        socket.sendEvent(ChatEvent.ClientInfo("test", null))
        assertTrue(waitFor { server.conversations().size == 1 })
        server.agent("latest", "text", mapOf("text" to "Your parcel is on its way"))
        // The agent's message must raise the count from 0 to 1 and show the same number on the
        // badge.
        assertTrue(waitFor { unread() == 1 && badge() == "1" })
    }

    /**
     * Taps [notification] while [home] is on top of its task. Robolectric records the activity started but
     * does not model launch modes, so this does what the system does for the home activity's declared one:
     * standard starts another messenger, the others hand the intent to the running one's onNewIntent.
     */
    private fun tapWhileOpen(notification: PendingIntent, home: ActivityController<DixaMessengerHomeActivity>) {
        // send() fires the PendingIntent, and Robolectric records the activity it starts instead
        // of launching it.
        notification.send()
        val intent = shadowOf(app).nextStartedActivity
        // LAUNCH_MULTIPLE is the standard launch mode, so a new home activity is built; any other
        // declared mode delivers the intent to the running one through newIntent.
        if (app.packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            Robolectric.buildActivity(DixaMessengerHomeActivity::class.java, intent).setup()
        } else home.newIntent(intent)
    }

    private fun shownConversation(home: DixaMessengerHomeActivity): String? {
        // !! and single() make the helper fail the test unless the host fragment exists and holds
        // exactly one chat.
        val host = home.supportFragmentManager.findFragmentByTag(ConversationHostFragment::class.java.name)!!
        val chat = host.childFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        // The id comes from the argument the chat fragment was created with.
        return chat.requireArguments().getParcelable<ConversationParcelable>("conversation_parcelable")?.id
    }
}
