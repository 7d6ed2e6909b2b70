/*
 * Checks the front-page knowledge board in two setups, using the server, waits, taps and fragment
 * lookup that MessengerScreenTest provides. With the default data, ElevioBoardFragment shows three
 * articles that open a KnowledgeBaseArticleDialog, and its search bar opens the overview. With
 * edited data that holds only the remote knowledge base, KnowledgeBoardFragment shows its articles
 * instead, and they open an ArticleFragment.
 */
package com.belretec.messenger.conversation

import com.belretec.stubs.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The knowledge base's board on the front page of the messenger that the host opened, against the
 * stand-in server, whose native knowledge base puts related articles on the home page.
 */
@RunWith(RobolectricTestRunner::class)
class KnowledgeBoardTest : MessengerScreenTest() {
    @Test
    fun theFrontPageShowsTheKnowledgeBasesFirstArticlesWhichOpenAndItsSearchBarOpensTheKnowledgeBase() {
        val messenger = openMessenger(startHost())
        // This waits for exactly three rows before reading them, so a half-filled list is never
        // compared.
        assertTrue(waitFor { messenger.shown<ElevioBoardFragment>()?.let { texts(it.binding.boardItemList).size == 3 } == true })
        val board = messenger.shown<ElevioBoardFragment>()!!
        assertEquals(listOf("Welcome", "Creating an account", "Downloading an invoice"), texts(board.binding.boardItemList))
        assertEquals("Search the help center", board.binding.searchBar.hint.toString())

        tap(board.binding.boardItemList, "Creating an account")
        assertTrue(waitFor { messenger.shown<KnowledgeBaseArticleDialog>() != null })
        // The dialog receives the tapped article's id in its "article_id" argument.
        assertEquals("kb-2", messenger.shown<KnowledgeBaseArticleDialog>()!!.requireArguments().getString("article_id"))

        // Tapping the search bar opens the overview screen rather than searching in place.
        tap(board.binding.searchBar)
        assertTrue(waitFor { messenger.shown<OverviewFragment>() != null })
    }

    @Test
    fun withOnlyTheRemoteKnowledgeBaseItsBoardShowsItsSuggestedArticlesWhichOpen() {
        // The stand-in again on its port, with only the remote knowledge base, set to related articles on the home page.
        val port = server.baseUrl.substringAfterLast(':').toInt()
        server.shutdown()
        // The data gets two edits. The display setting is switched to related articles on the home
        // page. The regex deletes the "knowledge" object along with its leading comma, so the JSON
        // stays valid; DOT_MATCHES_ALL lets the lazy .*? span lines, and it stops at the first
        // closing brace pair.
        val remote = StandInServer(
            StandInServer.defaultData()
                .replace("display-button-for-access-to-articles", "display-related-articles-on-the-home-page")
                .replace(Regex(""",\s*"knowledge": \{.*?}\s*}""", RegexOption.DOT_MATCHES_ALL), "")
        ).start(port)
        // The finally block shuts down this local server even if an assertion fails; the base
        // tearDown only shuts down the field's server.
        try {
            val messenger = openMessenger(startHost())
            assertTrue(waitFor { messenger.shown<KnowledgeBoardFragment>()?.let { texts(it.binding.boardItemList).isNotEmpty() } == true })
            val board = messenger.shown<KnowledgeBoardFragment>()!!
            assertEquals(listOf("Where is my order?", "Returning an item", "Changing your password"), texts(board.binding.boardItemList))
            assertEquals("Search articles", board.binding.searchBar.hint.toString())
            // The native board must be absent, so only one board shows.
            assertEquals(null, messenger.shown<ElevioBoardFragment>())

            tap(board.binding.boardItemList, "Where is my order?")
            assertTrue(waitFor { messenger.shown<ArticleFragment>() != null })
            // A remote article opens as an ArticleFragment that carries its id in "article_id".
            assertEquals("art-1", messenger.shown<ArticleFragment>()!!.requireArguments().getString("article_id"))
        } finally {
            remote.shutdown()
        }
    }
}
