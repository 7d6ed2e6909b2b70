/*
 * Exercises the remote knowledge base's screens by adding OverviewFragment2, SearchFragment2 and
 * ArticleFragment straight into a themed AppCompatActivity against StandInServer. setUp waits
 * until the settings report the remote configuration. The local waitFor throws on timeout, so a
 * wait that is not met fails the test by itself. The article tests check rating, comment and view
 * requests through server.recorded(). The last test adds the missing article to the server data
 * under its lock and then retries.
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
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** The remote knowledge base against the stand-in server: browse, search, read, rate, comment. */
@RunWith(RobolectricTestRunner::class)
class RemoteKnowledgeBaseTest {
    private val server = StandInServer()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        RobolectricHost.start()
        server.start()
        server.pointSdkHere()
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        // getElevio() must be non-null before the screens are shown; this waitFor throws if it
        // never is, so setUp fails early.
        waitFor { KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<MessengerSettings>().getElevio() != null }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_DixaMessenger)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    /** Runs the main thread's work and waits for the network until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    /** A tap as a user makes it: the screens drop taps closer together than 200 ms. */
    private fun tap(view: View) {
        Thread.sleep(250)
        view.performClick()
    }

    private fun show(fragment: Fragment) {
        // commitNow creates the views before the next line, so the binding can be read at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /** The texts of the visible text views under [view]. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * This keeps only the remote knowledge base's request kinds, for example
     * "remote-knowledge-base-feedback".
     */
    private fun recorded(kind: String) = server.recorded().filter { it["kind"] == "remote-knowledge-base-$kind" }

    @Test
    fun overviewListsTheCategoriesAndTheirArticles() {
        val overview = OverviewFragment2()
        show(overview)
        val topics = overview.binding.currentTopics.recyclerView
        waitFor { "Your account" in texts(topics) }
        // Until a category is opened, only the top-level categories show.
        assertEquals(listOf("Orders", "Your account"), texts(topics))
        waitFor { "Changing your password" in texts(overview.binding.suggestedArticles.recyclerView) }

        // The first row, Orders, opens in place: its subcategory and article are inserted after
        // it, which gives the four rows below.
        tap(topics.getChildAt(0))
        waitFor { "Where is my order?" in texts(topics) }
        assertEquals(listOf("Orders", "Returns", "Where is my order?", "Your account"), texts(topics))
    }

    @Test
    fun searchShowsOnlyMatchesAndTheNoResultsStateWhenNothingMatches() {
        val search = SearchFragment2()
        show(search)
        // The search layout is bound from the fragment's container child.
        val binding = SearchArticlesBinding.bind(search.containerChild)

        binding.toolbar.editTextSearch.setText("password")
        // Advancing the clock one second runs work posted with a delay after the text changed,
        // which waitFor's idle() would not reach.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        waitFor { binding.searchArticles.isShown && binding.searchArticles.childCount > 0 }
        assertEquals(listOf("Changing your password"), texts(binding.searchArticles))
        assertTrue(!binding.noResult.root.isShown)

        binding.toolbar.editTextSearch.setText("zebra")
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        waitFor { binding.noResult.root.isShown }
        // The no-results text quotes the query.
        assertTrue("No results for “zebra”" in texts(binding.noResult.root))
        assertTrue(!binding.searchArticles.isShown)
    }

    /** The article screen on [id], once its views are made. */
    private fun showArticle(id: String): ArticleDetailsFragmentBinding {
        val article = ArticleFragment.newInstance(id)
        // ArticleFragment is shown through the fragment manager as a dialog fragment.
        article.show(activity.supportFragmentManager, "article")
        waitFor { article.view != null }
        // The binding field is private, so it is read by reflection.
        return ArticleFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(article) as ArticleDetailsFragmentBinding
    }

    @Test
    fun anOpenedArticleShowsItsBodyAndSendsRatingAndCommentButNoEmptyComment() {
        val binding = showArticle("art-1")
        waitFor { binding.textViewTitle.text.toString() == "Where is my order?" }
        // Shadow.extract gives the ShadowWebView, whose last loadDataWithBaseURL call holds the
        // article's HTML.
        val page = Shadow.extract<ShadowWebView>(binding.webViewContent).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("<p>Open <b>Orders</b> and choose the order to see where the parcel is.</p>"))
        waitFor { recorded("view").isNotEmpty() }

        tap(binding.includeFeedbackContent.positiveButton)
        waitFor { recorded("feedback").isNotEmpty() }
        assertEquals("POSITIVE", recorded("feedback").single()["body"].let { (it as Map<*, *>)["reaction"] })

        val comment = binding.includeCommentContent.addCommentView
        // The test waits for the comment section to show before tapping into it.
        waitFor { (binding.includeCommentContent.root as View).visibility == View.VISIBLE }
        tap(comment.cardViewExpandableButtonContainer)
        comment.editTextComment.setText("   ")
        // A blank comment is saved first; the recorded list below holds only "Found my parcel".
        tap(comment.buttonSaveComment)
        comment.editTextComment.setText("Found my parcel")
        tap(comment.buttonSaveComment)
        waitFor { recorded("comment").isNotEmpty() }
        assertEquals(listOf("Found my parcel"), recorded("comment").map { (it["body"] as Map<*, *>)["text"] })
        waitFor { comment.textViewSavedComment.text.toString() == "Found my parcel" }
    }

    @Test
    fun anUnknownArticleShowsTheErrorViewWhoseRetryLoadsTheArticleOnceItIsKnown() {
        val binding = showArticle("art-9")
        // The server has no art-9 yet, so the load fails and the error view shows.
        waitFor { binding.includeErrorContent.root.visibility == View.VISIBLE }

        @Suppress("UNCHECKED_CAST")
        val articles = server.data["remoteKnowledgeBase"].obj()["articles"] as MutableList<Any?>
        // This adds the first article's entries with the id replaced by art-9, under server.lock
        // because the server reads its data from other threads.
        synchronized(server.lock) { articles += articles[0].obj() + ("id" to "art-9") }
        tap(binding.includeErrorContent.refreshButton)
        // After the retry, the title matches the copied first article.
        waitFor { binding.textViewTitle.text.toString() == "Where is my order?" }
    }
}
