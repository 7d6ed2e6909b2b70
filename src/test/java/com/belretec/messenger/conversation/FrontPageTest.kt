package com.belretec.messenger.conversation

import android.app.Activity
import com.belretec.messenger.DixaMessenger
import com.belretec.stubs.RobolectricHost
import com.belretec.stubs.StandInServer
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FrontPageTest {
    private var server = StandInServer()

    @Before
    fun setUp() {
        RobolectricHost.start()
        server.start()
        server.pointSdkHere()
    }

    @After
    fun tearDown() {
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    private val scope get() = KoinStarter.koinApp.koin.scopeRegistry.rootScope

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    private fun initInTheForeground() {
        DixaMessenger.init(RuntimeEnvironment.getApplication(), StandInServer().messengerToken)
        KoinStarter.loadModules(networkModule)
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    @Test
    fun frontPageShowsTheSessionsConversationsAndTheBulletinItems() {
        initInTheForeground()
        val socket = scope.get<ChatConnection>()
        assertTrue(waitFor { runBlocking { socket.getCurrentState() } is ChatConnection.ConnectionState.Connected })
        repeat(3) { socket.sendEvent(ChatEvent.ClientInfo("test", null)) }
        assertTrue(waitFor { server.conversations().size == 3 })
        val (first, second, closed) = server.conversations().map { it["id"] as String }
        server.agent(first, "text", mapOf("text" to "First answer"))
        server.agent(second, "text", mapOf("text" to "Second answer"))
        server.agent(second, "text", mapOf("text" to "Third answer"))
        server.agent(closed, "end")

        val viewModel = scope.get<FrontPageViewModel>()
        assertTrue(waitFor { viewModel.state.value is ResultState.Content })
        val page = (viewModel.state.value as ResultState.Content).data
        assertEquals(
            listOf(second to "Third answer", first to "First answer"),
            page.openConversations.map { it.id to (it.lastMessageInfo as ChatEvent.MessageIdEvent.Text).text }
        )
        assertEquals(listOf(2, 1), page.openConversations.map { it.unseenMessagesCounter })
        assertEquals(listOf(closed), page.previousConversations.map { it.id })
        assertEquals(
            listOf("New: track your parcel", "Opening hours"),
            page.bulletinBoard.map { (it as BoardItem.BoardItems).title }
        )
    }

    @Test
    fun withTheStandInUnreachableTheFrontPageShowsAnErrorAndItsRetryLoadsThePageOnceItIsBack() {
        val port = server.baseUrl.substringAfterLast(':').toInt()
        server.shutdown()
        initInTheForeground()
        val viewModel = scope.get<FrontPageViewModel>()
        assertTrue(waitFor { viewModel.state.value is ResultState.Error })

        server = StandInServer().start(port)
        viewModel.logOut((viewModel.state.value as ResultState.Error).reason)
        assertTrue(waitFor { viewModel.state.value is ResultState.Content })
    }
}
