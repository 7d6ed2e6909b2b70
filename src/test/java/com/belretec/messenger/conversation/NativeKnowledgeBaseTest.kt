/*
 * Exercises the native knowledge base's screens by adding its fragments straight into a themed
 * AppCompatActivity, with no messenger home screen. setUp starts StandInServer, initialises the
 * SDK and waits until the settings hold the native knowledge configuration before it builds the
 * activity. The tests browse the overview, search, and rate and comment on an article in a dialog,
 * then check what reached the server through server.recorded(). The last test makes the help
 * center unknown to check the search error view. Helpers poll the main looper, collect shown texts
 * and find a text's row to click.
 */
package com.belretec.messenger.conversation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.R
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import com.belretec.stubs.obj
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The native knowledge base (help center) against the stand-in server, through its screens. */
@RunWith(RobolectricTestRunner::class)
class NativeKnowledgeBaseTest {
    private val server = StandInServer()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        RobolectricHost.start()
        server.start()
        server.pointSdkHere()
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        val settings = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<MessengerSettings>()
        // The result is asserted, so a timeout fails here rather than later inside a screen.
        assertTrue(waitFor { settings.getNativeKnowledge() != null })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so that views inflated during creation resolve the
        // messenger's theme attributes.
        controller.get().setTheme(R.style.Theme_DixaMessenger)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    /**
     * Up to 200 rounds of 50 ms of looper time and 20 ms of wall sleep, about 10 s and 4 s,
     * followed by one last check.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    private fun show(fragment: Fragment): View {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    /**
     * Blank texts are kept here, so empty text views count as entries.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Returns the direct parent of the shown TextView whose text matches exactly. The match comes
     * back as a TextView, its parent call replaces it with that parent, and higher calls pass the
     * non-TextView up unchanged. The result is null when no shown view matches.
     */
    private fun row(root: View, text: String): View? = when {
        root is ViewGroup && root.isShown ->
            (0 until root.childCount).firstNotNullOfOrNull { row(root.getChildAt(it), text) }
                ?.let { if (it is TextView) root else it }
        root is TextView && root.isShown && root.text.toString() == text -> root
        else -> null
    }

    private fun click(view: View) {
        Thread.sleep(250) // clicks closer than 200 ms (wall clock) are dropped
        view.performClick()
        // Idling 300 ms lets the work posted by the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * The server logs requests by kind, for example "native-knowledge-base-rate".
     */
    private fun recorded(kind: String) = server.recorded().filter { it["kind"] == "native-knowledge-base-$kind" }

    @Test
    fun theOverviewListsTheCollectionsCategoriesAndArticles() {
        val root = show(OverviewFragment())

        assertTrue(waitFor { "Getting started" in texts(root) && "Welcome" in texts(root) })
        assertTrue(texts(root).containsAll(listOf("Billing", "Creating an account", "Downloading an invoice")))
        // Invoices is a category under Billing and stays hidden until Billing is opened.
        assertFalse("Invoices" in texts(root))

        click(row(root, "Billing")!!)
        assertTrue(waitFor { "Invoices" in texts(root) })
        click(row(root, "Invoices")!!)
        // Once Invoices is open, the article shows in two places on screen at once.
        assertTrue(waitFor { texts(root).count { it == "Downloading an invoice" } == 2 })
    }

    @Test
    fun aSearchShowsOnlyMatchesAndNoMatchShowsTheNoResultsState() {
        val overview = show(OverviewFragment())
        assertTrue(waitFor { "Welcome" in texts(overview) })
        val fragment = SearchFragment()
        val root = show(fragment)
        val binding = fragment.binding

        binding.toolbar.editTextSearch.setText("invoice")
        assertTrue(waitFor { "Downloading an invoice" in texts(binding.searchArticles) })
        // The result holds one entry, so the search shows only matches.
        assertEquals(listOf("Downloading an invoice"), texts(binding.searchArticles))
        assertFalse(binding.noResult.root.isShown)

        binding.toolbar.editTextSearch.setText("parcel tracking")
        assertTrue(waitFor { binding.noResult.root.isShown })
        assertFalse(binding.searchArticles.isShown)
        // The no-results state repeats the query text.
        assertTrue(texts(root).any { "parcel tracking" in it })
    }

    @Test
    fun anOpenedArticleShowsItsBodyAndTakesARatingAndAComment() {
        val dialog = KnowledgeBaseArticleDialog.newInstance("kb-3")
        dialog.showNow(activity.supportFragmentManager, null)
        val root = dialog.requireView()
        val webView = root.findViewById<android.webkit.WebView>(R.id.webViewContent)!!

        // The ?. guards the time before any data has been loaded into the web view.
        assertTrue(waitFor { shadowOf(webView).lastLoadDataWithBaseURL?.data?.contains("Invoices are under Billing as PDF files.") == true })
        assertTrue("Downloading an invoice" in texts(root))
        // Opening an article records a "view" request at the server.
        assertTrue(waitFor { recorded("view").isNotEmpty() })

        click(root.findViewById(R.id.buttonPositive)!!)
        assertTrue(waitFor { recorded("rate").isNotEmpty() })
        // The rating reaches the server as the body {"reaction": "POSITIVE"}.
        assertEquals(mapOf("reaction" to "POSITIVE"), recorded("rate").single()["body"])

        val comment = root.findViewById<android.widget.EditText>(R.id.editTextComment)!!
        val save = root.findViewById<View>(R.id.buttonSaveComment)!!
        assertTrue(waitFor { row(root, "Add a comment") != null })
        // The comment field sits inside an expandable card, and the save button shows only once
        // the card is expanded.
        click(root.findViewById(R.id.cardViewExpandableButtonContainer)!!)
        assertTrue(save.isShown)
        // A blank comment is saved first; the single recorded body below shows that only the real
        // one reaches the server.
        comment.setText("  ")
        click(save)
        comment.setText("Clear, thanks")
        click(save)
        assertTrue(waitFor { recorded("comment").isNotEmpty() })
        assertEquals(listOf(mapOf("text" to "Clear, thanks")), recorded("comment").map { it["body"] })
    }

    @Test
    fun aSearchAfterTheHelpCenterFailedToLoadShowsTheSearchErrorWithoutCrashing() {
        @Suppress("UNCHECKED_CAST")
        val helpCenter = server.data["nativeKnowledgeBase"].obj()["helpCenter"] as MutableMap<String, Any?>
        // The server reads its data from other threads, so the change is made under server.lock.
        synchronized(server.lock) { helpCenter["id"] = "hc-unknown" } // the settings' help center id is now unknown
        show(OverviewFragment())
        val fragment = SearchFragment()
        show(fragment)

        fragment.binding.toolbar.editTextSearch.setText("invoice")
        assertTrue(waitFor { fragment.binding.errorContent.root.isShown })
    }
}
