/*
 * Runs the example host app under Robolectric against a local HTTP server and prints what the SDK
 * showed or sent, rather than asserting on it. Each test calls RobolectricHost.start(), then
 * builds activities or fragments and polls with waitFor until a view, an SDK object or a server
 * record reaches the wanted state. onScreen and shown add main-looper idling to each poll. SDK
 * objects come from the root scope of the Koin app that KoinStarter holds. The server's sessions,
 * conversations and recorded requests show what reached the network, and contactForm switches the
 * SDK to a second server and back.
 */
package com.belretec.example

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.R
import com.belretec.messenger.conversation.ArticleFragment
import com.belretec.messenger.conversation.BulletinBoardFragment
import com.belretec.messenger.conversation.ChatFragment
import com.belretec.messenger.conversation.ChatMessage
import com.belretec.messenger.conversation.ChatUiState
import com.belretec.messenger.conversation.ContactUsFormFragment
import com.belretec.messenger.conversation.ConversationRepository
import com.belretec.messenger.conversation.DeliveryState
import com.belretec.messenger.conversation.DixaFragmentBulletinBoardBinding
import com.belretec.messenger.conversation.EndConversationFragment
import com.belretec.messenger.conversation.FrontpageFragment
import com.belretec.messenger.conversation.KnowledgeBaseArticleDialog
import com.belretec.messenger.conversation.KoinStarter
import com.belretec.messenger.conversation.MessengerSettings
import com.belretec.messenger.conversation.OverviewFragment
import com.belretec.messenger.conversation.OverviewFragment2
import com.belretec.messenger.conversation.PreviousConversationsSheet
import com.belretec.messenger.conversation.SearchFragment
import com.belretec.messenger.conversation.SearchFragment2
import com.belretec.messenger.conversation.SettingsComponent
import com.belretec.messenger.conversation.UnreadMessagesStore
import com.belretec.messenger.ui.home.DixaMessengerHomeActivity
import com.belretec.stubs.AndroidKeyStoreStandIn
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * Runs the example host app under Robolectric (the host here) against the stand-in server and
 * prints what the SDK did: `mvn -B -q test -Dtest=ExampleHostRun -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleHostRun {
    /**
     * Every test in the class shares one server: it is started once before the first test and shut
     * down after the last.
     */
    companion object {
        private val server = StandInServer()

        /**
         * The key store replacement is installed and the server is started and pointed to before
         * any test runs, so SDK calls made in the tests go to this server.
         */
        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            AndroidKeyStoreStandIn.install()
            server.start()
            server.pointSdkHere()
            println("stand-in server at ${server.baseUrl}")
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() = server.shutdown()
    }

    /**
     * This is a getter rather than a stored value, so it reads KoinStarter.koinApp as it is at the
     * time of each call, including after contactForm initialises the SDK again.
     */
    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope

    /**
     * Calls read up to 200 times, 50 ms apart, so it gives up after about 10 seconds (200 × 50 ms)
     * plus the time the reads take. It returns the first non-null value, and null means the time
     * ran out. Only the test thread sleeps, so work posted to the main looper runs only if read
     * idles the looper, as onScreen and shown do.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        repeat(200) {
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * This test opens no screen: settings, the session token and the claimed identity come from
     * background work, so each one is polled for.
     */
    @Test
    fun run() {
        RobolectricHost.start()
        // The identity is set before the host activity is built. The last wait below looks for a
        // session record whose identification field is claimed.
        DixaMessenger.setUserIdentity("Ada Lovelace", "ada@example.com")
        Robolectric.buildActivity(ExampleHostActivity::class.java).setup()
        val settings = scope.get<MessengerSettings>()
        // An empty title becomes null, so waitFor keeps polling until the greeting has loaded, not
        // just until the settings object exists.
        val title = waitFor { settings.getSession().greetingMessages.title.ifEmpty { null } }
        println("settings: title \"$title\", language ${settings.getLanguage()}, widget mode ${settings.getWidgetMode()}")
        // runBlocking lets the suspend getCurrentSession be polled from the test thread, and a
        // null session keeps the wait going.
        val session = waitFor { runBlocking { scope.get<ConversationRepository>().getCurrentSession() } }
        println("session token: $session")
        // The first session the server received with identification equal to claimed is printed;
        // this matches the label of VisitorStatus.CLAIMED.
        val claimed = waitFor { server.sessions().firstOrNull { it["identification"] == "claimed" } }
        println("claimed identity, as the stand-in received it: $claimed")
    }

    /** The host's Help button opens the messenger: its front page with the stand-in's data. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun open() {
        // With the choreographer paused, frame callbacks advance only when looper time is moved
        // on, as onScreen and tap do.
        ShadowChoreographer.setPaused(true)
        RobolectricHost.start()
        val host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
        // The content view's only child is the host's Help button, so this click calls
        // DixaMessenger.open with the host activity.
        host.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        // Robolectric does not start activities by itself, so the intent recorded by the host's
        // shadow is used to build the messenger activity.
        val messenger = Robolectric.buildActivity(DixaMessengerHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Each poll first moves the main looper on by 50 ms, so posted and delayed work runs
        // between reads.
        fun <T> onScreen(read: () -> T?): T? = waitFor { shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); read() }
        // The page once the knowledge base's board under its buttons shows its first articles.
        val boardArticles = { messenger.findViewById<ViewGroup>(R.id.recyclerViewBoardItem)?.childCount ?: 0 }
        // The page counts as loaded only once the start button is shown and the board's list has
        // at least one child. Its root view is then used for reading texts and drawing.
        val page = onScreen { messenger.findViewById<View>(R.id.buttonStartNewConversation)?.takeIf { it.isShown && boardArticles() > 0 }?.rootView }
        println("front page: ${page?.let(::texts)}")
        // If the page is null or drawing fails, runCatching swallows the error, so only the drawn
        // message is left out and the test goes on.
        val png = File("target/front-page.png")
        runCatching {
            val bitmap = Bitmap.createBitmap(page!!.width, page.height, Bitmap.Config.ARGB_8888)
            page.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onSuccess { println("front page drawn: ${png.absolutePath}") }

        // A bulletin item, opened from the front page.
        var item = ArrayList<View>().also { page!!.findViewsWithText(it, "Opening hours", View.FIND_VIEWS_WITH_TEXT) }.first()
        // findViewsWithText returns the text view itself, so parents are climbed until one is
        // clickable, which is the item that takes the tap.
        while (!item.isClickable) item = item.parent as View
        shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS)
        item.performClick()
        // Flattens a fragment and all its nested child fragments, depth first, so screens hosted
        // inside other fragments are found as well.
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        // The board that is shown is bound with bind() on the view from getContent(), which gives
        // access to its title and web view.
        val board = onScreen {
            messenger.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<BulletinBoardFragment>().firstOrNull { it.view?.isShown == true }
        }?.let { DixaFragmentBulletinBoardBinding.bind(it.getContent()) }
        // The body comes from the HTML last passed to loadDataWithBaseURL, as the WebView shadow
        // recorded it, and only its first paragraph is printed.
        val content = board?.let { onScreen { shadowOf(it.webViewContent).lastLoadDataWithBaseURL?.data } }
        println("bulletin item: ${board?.textViewTitle?.text}, ${content?.let { Regex("<p>.*?</p>").find(it)?.value }}")

        // A conversation: started from the front page, ended from the chat's menu, opened again from the previous ones.
        fun <F : Fragment> shownScreen(type: Class<F>): F? =
            messenger.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance(type).firstOrNull { it.view?.isShown == true }
        // Dismissing the board makes the front page's start button the view to tap next.
        shownScreen(BulletinBoardFragment::class.java)?.dismiss()
        // Taps closer together than 200 ms count once.
        fun tap(view: View) = Thread.sleep(250).also { shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS) }.also { view.performClick() }
        tap(messenger.findViewById(R.id.buttonStartNewConversation)!!)
        val chat = onScreen { shownScreen(ChatFragment::class.java) }!!
        chat.binding.editTextSendMessage.setText("Please close this one")
        tap(chat.binding.imageButtonSendMessage)
        // The server's last conversation is used only once its record contains the sent text. Its
        // id is kept so the same conversation can be found again when it has ended.
        val started = onScreen { server.conversations().lastOrNull()?.takeIf { "Please close this one" in it.toString() }?.get("id") }
        println("conversation started from the front page: $started")
        // Menu item id 0 of the chat's popup menu is triggered; the next line waits for
        // EndConversationFragment to appear.
        chat.popupMenu!!.menu.performIdentifierAction(0, 0)
        tap(onScreen { shownScreen(EndConversationFragment::class.java) }!!.binding.buttonEndConversation)
        // This polls until the server's record for the started conversation has ended set to true,
        // and prints null if that does not happen in time.
        println("ended: ${onScreen { server.conversations().firstOrNull { it["id"] == started && it["ended"] == true }?.let { "$started" } }}")
        // Back leaves the chat. The next wait returns Unit as its non-null signal once no chat
        // fragment is shown.
        messenger.onBackPressedDispatcher.onBackPressed()
        onScreen { Unit.takeIf { shownScreen(ChatFragment::class.java) == null } }
        tap(onScreen { shownScreen(FrontpageFragment::class.java)?.binding?.content?.buttonViewPreviousConversations?.takeIf { it.isShown } }!!)
        // The sheet is used once its list has at least one row, and the first row is tapped below.
        val sheet = onScreen { shownScreen(PreviousConversationsSheet::class.java)?.takeIf { it.binding.previousConversations.childCount > 0 } }
        println("previous conversations: ${sheet?.let { texts(it.binding.previousConversations) }}")
        tap(sheet!!.binding.previousConversations.getChildAt(0))
        // The reopened chat must be a different fragment instance (!==), so the first chat, if it
        // is still in the manager, does not end the wait.
        val reopened = onScreen { shownScreen(ChatFragment::class.java)?.takeIf { it !== chat } }
        // This waits until the reopened chat's list shows the text sent earlier, so the
        // conversation's history has been loaded.
        val shown = onScreen { reopened?.binding?.recyclerViewChat?.let(::texts)?.takeIf { "Please close this one" in it } }
        println("opened again: ${reopened?.conversationParcel?.let { "${it.id}, closed ${it.isClosed}" }}, showing $shown")
    }

    /** The form widget mode: the stand-in's contact form shown, filled and submitted. */
    @Test
    fun contactForm() {
        RobolectricHost.start()
        // A second server is built from the default data with the widget mode object replaced by
        // the form-only mode. The replacement is plain string matching, so it applies only if the
        // default data holds that exact text.
        val forms = StandInServer(StandInServer.defaultData().replace(
            """{ "type": "default-widget-mode" }""",
            """{ "type": "form-without-conversation-widget-mode", "friendlyOrganizationId": "org-1", "friendlyEndpointId": "contact" }""",
        )).start()
        forms.pointSdkHere()
        // The SDK is initialised again with this server's token, after being pointed at it.
        DixaMessenger.init(RuntimeEnvironment.getApplication(), forms.messengerToken)
        // This waits until the settings component has a description, that is, until the form
        // settings have loaded.
        waitFor { scope.get<SettingsComponent>().description }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, so the fragment's views are
        // inflated with the messenger's theme.
        controller.get().setTheme(R.style.Theme_DixaMessenger)
        val form = ContactUsFormFragment()
        // commitNow adds the fragment at once, so its bindings can be read straight away.
        controller.setup().get().supportFragmentManager.beginTransaction().replace(android.R.id.content, form).commitNow()
        shown { form.binding.formRoot.takeIf { it.isShown } }
        // Lists a view and all its descendants, depth first, to find the EditText inside each
        // input row.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        println("contact form: ${texts(form.formBinding.formInputs)}")
        // Values go to the form's input rows by position, each into the first EditText under its
        // row. Index 0 gets Ada and index 3 the message, so this relies on the form listing its
        // fields in that order.
        listOf("Ada", "ada@example.com", "billing", "My parcel did not arrive").forEachIndexed { index, text ->
            views(form.formBinding.formInputs.getChildAt(index)).filterIsInstance<EditText>().first().setText(text)
        }
        form.formBinding.submitButton.performClick()
        println("submitted: ${shown { form.binding.includeSuccess.root.takeIf { it.isShown }?.let(::texts) }}")
        println("as the stand-in received it: ${forms.recorded().firstOrNull { it["kind"] == "form-submission" }}")
        // Shuts the form server down and points the SDK back at the shared server for later tests.
        forms.shutdown()
        server.pointSdkHere()
    }

    /** A push for the messenger while the app is in the background: the notification and the unread count. */
    @Test
    fun push() {
        RobolectricHost.start()
        // The permission is granted so that the SDK is able to post the notification.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The host's screen was shown, then the user left the app (and the screens of the steps before).
        Robolectric.buildActivity(ExampleHostActivity::class.java).setup().pause().stop()
        // One second of looper time lets the work from pause and stop run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).let {
            // If the process lifecycle is still at least STARTED, ON_STOP is sent by hand so that
            // the app counts as in the background when the push arrives.
            if (it.currentState.isAtLeast(Lifecycle.State.STARTED)) it.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        // The map is passed as a push's data: a destination, a type and the message itself as a
        // JSON string.
        DixaMessenger.handlePushMessage(mapOf(
            "destination" to "DixaMessengerSDK", "type" to "deliver-message",
            "payload" to """{"type":"text","message_id":"m-1","conversation_id":"conversation-7","timestamp":"2026-01-05T10:00:00Z","content":{"text":"Your order has shipped","contentType":"text/plain"}}""",
        ))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // The first notification posted is read. Its content intent carries the conversationId
        // extra that is printed.
        val notification = waitFor { notifications.allNotifications.firstOrNull() }
        println("notification: ${notification?.extras?.getCharSequence(Notification.EXTRA_TEXT)}, opens ${notification?.let { shadowOf(it.contentIntent).savedIntent.getStringExtra("conversationId") }}")
        // This is printed before the messenger opens, when only the push has changed the count.
        println("unread count: ${scope.get<UnreadMessagesStore>().unreadCount.value}")
        // The user opens the messenger: its front page loads the session state, whose unseen messages are the count.
        val home = Robolectric.buildActivity(DixaMessengerHomeActivity::class.java).setup().get()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); home.findViewById<View>(R.id.buttonStartNewConversation)?.takeIf { it.isShown } }
        println("unread count once the messenger is open: ${scope.get<UnreadMessagesStore>().unreadCount.value}")
    }

    /** The texts of the visible text views under [view]. */
    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree, so none of its texts are read. Groups are read
        // depth first, in child order.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Unlike onScreen, this runs only the work already due on the main looper (idle()) and does
     * not move its clock on.
     */
    private fun <T> shown(read: () -> T?): T? = waitFor { shadowOf(Looper.getMainLooper()).idle(); read() }

    /** The native knowledge base (help center) screens: browse, search, open an article and rate it. */
    @Test
    fun nativeKnowledgeBase() {
        RobolectricHost.start()
        // The knowledge base screens read these settings, so the test waits until they are
        // present.
        waitFor { scope.get<MessengerSettings>().getNativeKnowledge() }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_DixaMessenger)
        val activity = controller.setup().get()
        fun show(fragment: Fragment) =
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()

        // Each fragment replaces the previous one in android.R.id.content, and is read while it is
        // the one shown.
        val overview = OverviewFragment().also(::show)
        println("knowledge base overview: ${shown { texts(overview.requireView()).takeIf { "Welcome" in it } }}")
        val search = SearchFragment().also(::show)
        // Typing into the toolbar's search field starts the search; the results are read from
        // searchArticles.
        search.binding.toolbar.editTextSearch.setText("invoice")
        println("search \"invoice\": ${shown { texts(search.binding.searchArticles).ifEmpty { null } }}")
        // showNow adds the dialog at once, on top of the search screen; kb-3 is the article id it
        // loads.
        val article = KnowledgeBaseArticleDialog.newInstance("kb-3")
        article.showNow(activity.supportFragmentManager, null)
        val webView = article.requireView().findViewById<WebView>(R.id.webViewContent)!!
        // Only the part between the container div's opening tag and the next closing div is
        // printed.
        println("article: ${shown { texts(article.requireView()).firstOrNull() }}, ${shown { shadowOf(webView).lastLoadDataWithBaseURL?.data?.substringAfter("container\">")?.substringBefore("</div>") }}")
        // The positive button rates the article; the server records that request under the kind
        // native-knowledge-base-rate.
        article.requireView().findViewById<View>(R.id.buttonPositive)!!.performClick()
        println("rating, as the stand-in received it: ${shown { server.recorded().firstOrNull { it["kind"] == "native-knowledge-base-rate" } }}")
    }

    /** The remote knowledge base screens: browse, search, open an article and rate it. */
    @Test
    fun remoteKnowledgeBase() {
        RobolectricHost.start()
        // The remote screens read these settings, so the test waits until they are present.
        waitFor { scope.get<MessengerSettings>().getElevio() }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_DixaMessenger)
        val activity = controller.setup().get()
        fun show(fragment: Fragment) =
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()

        val overview = OverviewFragment2().also(::show)
        println("remote knowledge base overview: ${shown { texts(overview.requireView()).takeIf { "Your account" in it } }}")
        val search = SearchFragment2().also(::show)
        // The text is set through the TextView found by id. The looper then gets a second of time,
        // so any delayed search work runs before the results are read.
        search.requireView().findViewById<TextView>(R.id.editTextSearch)!!.text = "password"
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        println("search \"password\": ${shown { texts(search.requireView().findViewById(R.id.recyclerViewSearchArticles)!!).ifEmpty { null } }}")
        // art-3 is the article id that the dialog loads.
        val article = ArticleFragment.newInstance("art-3")
        article.showNow(activity.supportFragmentManager, null)
        val webView = article.requireView().findViewById<WebView>(R.id.webViewContent)!!
        println("article: ${shown { article.requireView().findViewById<TextView>(R.id.textViewTitle)!!.text.toString().ifEmpty { null } }}, ${shown { shadowOf(webView).lastLoadDataWithBaseURL?.data?.substringAfter("container\">")?.substringBefore("</div>") }}")
        // The positive button sends feedback, which the server records under the kind
        // remote-knowledge-base-feedback.
        article.requireView().findViewById<View>(R.id.buttonPositive)!!.performClick()
        println("rating, as the stand-in received it: ${shown { server.recorded().firstOrNull { it["kind"] == "remote-knowledge-base-feedback" } }}")
    }

    /** The chat: a new conversation, two messages, the agent's join and answer, a chatbot's answer with its article sources, a file sent, as the screen shows them. */
    @Test
    fun chat() {
        // The typing dots and the loading shimmer animate for ever: frames run as time goes on.
        ShadowChoreographer.setPaused(true)
        RobolectricHost.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_DixaMessenger)
        val activity = controller.setup().get()
        // With null, the chat has no existing conversation, so one is started on the server and
        // its id is printed below.
        val chat = ChatFragment.newInstance(null)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, chat).commitNow()
        fun <T> onScreen(read: () -> T?): T? = waitFor { shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); read() }
        println("conversation started: ${onScreen { server.conversations().lastOrNull()?.get("id") }}")
        listOf("Hello", "Is anyone there?").forEach { text ->
            chat.binding.editTextSendMessage.setText(text)
            chat.binding.imageButtonSendMessage.performClick()
            Thread.sleep(250) // the send button takes no second click within 200 ms
        }
        println("sent: ${onScreen { texts(chat.binding.recyclerViewChat).takeIf { "Is anyone there?" in it } }}")
        // The server plays the agent on its latest conversation: first a join, then a text.
        server.agent("latest", "join")
        server.agent("latest", "text", mapOf("text" to "Hi, I'm here. How can I help?"))
        println("chat screen: ${onScreen { texts(chat.requireView()).takeIf { "Hi, I'm here. How can I help?" in it } }}")
        // An article source for the chatbot answer. Its title is what the wait below looks for,
        // after the answer's text.
        val source = mapOf("type" to "elevio", "url" to "https://help.example/art-1", "title" to "Where is my order?", "articleId" to "art-1", "companyId" to "company-1")
        server.agent("latest", "text", mapOf("text" to "This article may help", "sources" to listOf(source)))
        // dropWhile skips everything before the answer, so the title has to appear after it.
        println("chatbot answer and its article sources: ${onScreen { texts(chat.binding.recyclerViewChat).dropWhile { it != "This article may help" }.takeIf { "Where is my order?" in it } }}")
        // The agent asks: a chat menu, answered with its second option, and a satisfaction rating, answered with the top score.
        fun tap(view: View?) = view?.performClick().also { Thread.sleep(250) } // debounced: no tap within 200 ms of the last
        server.agent("latest", "menu", mapOf("message" to "What is it about?", "options" to listOf("Billing", "Delivery")))
        // The click goes to the parent of the view whose text is Delivery, the second option.
        tap(onScreen { ArrayList<View>().also { chat.binding.recyclerViewChat.findViewsWithText(it, "Delivery", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()?.parent as View? })
        server.agent("latest", "csat")
        tap(onScreen { chat.binding.recyclerViewChat.findViewById<View>(R.id.imageViewIconFifth)?.takeIf { it.isShown } })
        val answers = listOf("chat-menu-option-chosen", "csat-response")
        // This waits until the server holds both answers, the menu choice and the rating.
        println("answers, as the stand-in received them: ${onScreen { server.recorded().filter { it["kind"] in answers }.takeIf { it.size == 2 } }}")
        // A file: picked in the document picker, uploaded and sent.
        Robolectric.setupContentProvider(PickedFile::class.java, "com.belretec.example.files")
        // The text is 33 bytes long, which matches the size that PickedFile's query reports.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(PickedFile.URI) { "Order 1234: the parcel never came".byteInputStream() }
        chat.binding.imageViewAttachFile.performClick()
        // The picker's answer is delivered by hand: the intent the fragment started for a result
        // gets RESULT_OK and the file's URI.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(PickedFile.URI))
        // This waits until the view model's state is non-null after the file has been picked.
        onScreen { chat.viewModel.state.value }
        Thread.sleep(250) // no second click within 200 ms of the attach button's
        chat.binding.imageButtonSendMessage.performClick()
        // The file counts as sent once the content state lists a SendAttachment whose delivery
        // state is Delivered.
        val file = onScreen { (chat.viewModel.contentState.value as? ChatUiState.Content)?.messages?.map { it.data }?.filterIsInstance<ChatMessage.SendAttachment>()?.firstOrNull { it.deliveryState is DeliveryState.Delivered } }
        println("file sent: ${file?.attachment?.name} (${file?.deliveryState?.javaClass?.simpleName}); as the stand-in received it: ${server.recorded().lastOrNull { it["kind"] == "upload" }}")
    }

    /** The document that the user picks in the chat (a document provider's answer). */
    class PickedFile : ContentProvider() {
        companion object { val URI: Uri = Uri.parse("content://com.belretec.example.files/notes") }
        override fun onCreate() = true
        /**
         * Every query gets one row with a display name, a size and a MIME type, whatever it asks
         * for.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_display_name", "_size", "mime_type")).apply { addRow(arrayOf("notes.txt", 33L, "text/plain")) }
        override fun getType(uri: Uri) = "text/plain"
        /**
         * Nothing can be written: insert returns null, and delete and update change no rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
