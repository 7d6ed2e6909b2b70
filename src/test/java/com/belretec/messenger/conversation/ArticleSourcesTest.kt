/*
 * Checks that an agent's text message carrying a list of sources shows each source's title under
 * the answer, and that a tap on a title opens it according to its type. The "elevio" source opens
 * an ArticleFragment and the "dixa_knowledge" source opens a KnowledgeBaseArticleDialog, each with
 * that source's article id as its argument. The test starts the host, one conversation on the
 * server and the messenger, then goes straight to that conversation's chat through the root
 * scope's NavigationRouter.
 */
package com.belretec.messenger.conversation

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The articles that a chatbot's answer draws on, under the answer in the chat of the messenger that
 * the host opened, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleSourcesTest : MessengerScreenTest() {
    /**
     * requireArguments throws when the fragment has no arguments, so the equality checks below
     * also prove that the tapped source passed arguments.
     */
    private val Fragment.articleId get() = requireArguments().getString("article_id")

    @Test
    fun aChatbotAnswerShowsItsSourcesAndATapOpensThatArticleInItsKnowledgeBase() {
        val host = startHost()
        val id = startConversations(1).single()
        val messenger = openMessenger(host)
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<NavigationRouter>().onEvent(Destination.Chat(ConversationParcelable(id)))
        // The agent's answer is pushed only after the chat's content state is Content, so the list
        // checked below belongs to a loaded conversation.
        assertTrue(waitFor { messenger.shown<ChatFragment>()?.viewModel?.contentState?.value is ChatUiState.Content })
        val chat = messenger.shown<ChatFragment>()!!

        server.agent(id, "text", mapOf("text" to "These articles may help", "sources" to listOf(
            mapOf("type" to "elevio", "url" to "https://help.example/art-1", "title" to "Where is my order?", "articleId" to "art-1", "companyId" to "company-1"),
            mapOf("type" to "dixa_knowledge", "url" to "https://help.example/kb-2", "title" to "Creating an account", "articleId" to "kb-2", "helpCenterId" to "help-center-1"),
        )))
        val shown = listOf("These articles may help", "Where is my order?", "Creating an account")
        // containsAll ignores order, so this checks only that the answer and both titles are
        // rendered.
        assertTrue(waitFor { texts(chat.binding.recyclerViewChat).containsAll(shown) })

        tap(chat.binding.recyclerViewChat, "Where is my order?")
        assertTrue(waitFor { messenger.shown<ArticleFragment>() != null })
        assertEquals("art-1", messenger.shown<ArticleFragment>()!!.articleId)

        tap(chat.binding.recyclerViewChat, "Creating an account")
        assertTrue(waitFor { messenger.shown<KnowledgeBaseArticleDialog>() != null })
        assertEquals("kb-2", messenger.shown<KnowledgeBaseArticleDialog>()!!.articleId)
    }
}
