package com.belretec.messenger.conversation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.R
import com.belretec.messenger.ui.home.DixaMessengerHomeActivity
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * What the messenger's screen tests share: the stand-in server, the host app that starts the SDK and
 * opens the messenger, and waits that let time pass.
 */
abstract class MessengerScreenTest {
    /**
     * Open so a subclass can serve other data.
     */
    protected open val server = StandInServer()

    @Before
    fun setUp() {
        // The messenger's loading shimmer and typing dots animate for ever: frames run as time goes on.
        ShadowChoreographer.setPaused(true)
        RobolectricHost.start()
        server.start()
        server.pointSdkHere()
    }

    @After
    fun tearDown() {
        // The socket stops with its test, so that it does not reconnect into the next one.
        runBlocking { KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>().shutdown() }
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    /**
     * Built on waitForValue: a true condition gives a value, a false one gives null.
     */
    protected fun waitFor(condition: () -> Boolean): Boolean = waitForValue { true.takeIf { condition() } } ?: false

    /** What [read] gives once it gives something, or null when it gives nothing in time. */
    protected fun <T> waitForValue(read: () -> T?): T? {
        // Up to 300 rounds of 50 ms looper time plus a 50 ms sleep, about 15 s of each, then one
        // last read.
        repeat(300) {
            // Layout and animation frames come as time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(50)
        }
        return read()
    }

    /** The texts of the visible text views under [view], blank ones left out. */
    protected fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A tap; the debounced views take no second tap within 200 ms of the last. */
    protected fun tap(view: View) {
        // Both the wall clock and the main looper's clock move 250 ms, past the 200 ms window
        // since any earlier tap.
        Thread.sleep(250)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** A tap on the clickable view that holds the text [text]. */
    protected fun tap(root: View, text: String) {
        val views = ArrayList<View>()
        // Matches any view whose text contains [text], ignoring case, so the first match is taken.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        // Throws NoSuchElementException when no view holds the text.
        var view: View = views.first()
        // Climbs to the nearest clickable ancestor; the text view itself if it is clickable.
        while (!view.isClickable) view = view.parent as View
        tap(view)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The host app starts the SDK and shows the chat screen, which starts a new conversation at the stand-in. */
    internal fun openChat(): ChatFragment {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        // networkModule is loaded after init, so its definitions are the ones the chat resolves.
        KoinStarter.loadModules(networkModule)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_DixaMessenger) }.setup().get()
        val chat = ChatFragment.newInstance(null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        assertTrue(waitFor { server.conversations().size == 1 && chat.viewModel.contentState.value is ChatUiState.Content })
        return chat
    }

    /** The host app: init, then its own screen in the foreground. */
    protected fun startHost(): Activity {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** The host's button opens the messenger. */
    protected fun openMessenger(host: Activity): FragmentActivity {
        DixaMessenger.open(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(DixaMessengerHomeActivity::class.java, intent).setup().get()
    }

    /**
     * Depth first, the fragment itself first.
     */
    protected fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    /**
     * Only fragments whose view is shown; fragments without a view are skipped.
     */
    protected inline fun <reified F : Fragment> FragmentActivity.shown(): F? =
        supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<F>().firstOrNull { it.view?.isShown == true }

    /** Starts [count] conversations through the socket; the stand-in's ids in the order started. */
    protected fun startConversations(count: Int): List<String> {
        val socket = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>()
        assertTrue(waitFor { runBlocking { socket.getCurrentState() } is ChatConnection.ConnectionState.Connected })
        repeat(count) { socket.sendEvent(ChatEvent.ClientInfo("test", null)) }
        assertTrue(waitFor { server.conversations().size == count })
        return server.conversations().map { it["id"] as String }
    }
}
