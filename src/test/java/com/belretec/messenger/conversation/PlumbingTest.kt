/*
 * Checks three pieces below the UI, without any screen. The first checks that the OkHttpClient
 * from programModule sends requests for fixed hosts to the MockWebServer named by the
 * "belretec.server" property, with an Origin header. The second checks that EncryptedAuthStore
 * keeps a session token across instances and clears it. The third checks that EventSocket reports
 * CONNECTING as soon as connect returns.
 */
package com.belretec.messenger.conversation

import com.belretec.stubs.AndroidKeyStoreStandIn
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class PlumbingTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("belretec.server")
        server.shutdown()
    }

    @Test
    fun theSettingSendsFixedHostsToTheLocalServer() {
        // The response is queued before the call, so the redirected request is answered with "ok".
        server.enqueue(MockResponse().setBody("ok"))
        // The property is set before Koin builds the client.
        System.setProperty("belretec.server", server.url("/").toString())
        KoinStarter.startKoin(RuntimeEnvironment.getApplication(), listOf(programModule))
        val client = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<OkHttpClient>()

        // This host is never contacted; the request arrives at MockWebServer with its path and
        // query kept, as checked below.
        client.newCall(Request.Builder().url("https://messenger-edge.example/v1/messenger/session-state?sessionToken=t").build())
            .execute().use { assertEquals("ok", it.body!!.string()) }

        val request = server.takeRequest()
        assertEquals("/v1/messenger/session-state?sessionToken=t", request.path)
        assertEquals("Sample Chat Kit Android/2.2.6", request.getHeader("Origin"))
    }

    @Test
    fun theAuthStoreKeepsAndClearsTheSessionTokenAcrossInstances() = runBlocking {
        // Installed before any EncryptedAuthStore is made, because the store's encryption goes
        // through the Android keystore.
        AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        KoinStarter.startKoin(app, listOf(programModule, dependencyModule))
        val moshi = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<Moshi>()

        // A second instance reading the token back shows that it was persisted, not just held in
        // memory.
        EncryptedAuthStore(app, moshi).fetchConversation("token-1")
        val second = EncryptedAuthStore(app, moshi)
        assertEquals("token-1", second.getCurrentSession())

        second.clearSession()
        // A third, fresh instance sees null after the clear.
        assertNull(EncryptedAuthStore(app, moshi).getCurrentSession())
    }

    @Test
    fun theSocketIsConnectingAsSoonAsConnectReturns() {
        // The scope's dispatcher runs nothing, so only what connect sets at once is seen.
        val socket = EventSocket(OkHttpClient(), Moshi.Builder().build(), CoroutineScope(Executor { }.asCoroutineDispatcher()))
        socket.connect("t")
        // The state is already CONNECTING when connect returns, without any dispatcher work having
        // run.
        assertEquals(WebSocketClient.ConnectionState.CONNECTING, socket.state.value)
        socket.disconnect()
    }
}
