/*
 * Keeps one OkHttp WebSocket to the chat server, turning incoming JSON text into ChatEvent values
 * and outgoing WsEventDto values into JSON. connect replaces any existing socket and sets the
 * state to CONNECTING. OkHttp then calls onOpen, onMessage, onClosed or onFailure on its own
 * thread, and these publish into state and the events flow through scope. eventsOf gives typed
 * streams by wrapping the shared flow in KindFilteredFlow and then CastFlow. connect, disconnect
 * and the close and failure callbacks all lock this instance, so socket replacement and teardown
 * cannot interleave.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventDto
import com.belretec.messenger.network.entity.event.toChatEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import kotlin.reflect.KClass

class EventSocket(
    private val httpClient: OkHttpClient,
    private val moshi: Moshi,
    internal val scope: CoroutineScope
) : WebSocketListener(), WebSocketClient {

    /**
     * Volatile because send reads socket without the lock and must see the latest value written
     * under it.
     */
    @Volatile
    internal var socket: WebSocket? = null
    internal val state = MutableStateFlow(WebSocketClient.ConnectionState.DISCONNECTED)
    /**
     * With replay 1, a new subscriber first gets the most recent event, but eventsOf passes it on
     * only if it matches the requested kind.
     */
    private val events: MutableSharedFlow<ChatEvent> = MutableSharedFlow(replay = 1)

    override val connectionState: Flow<WebSocketClient.ConnectionState> get() = state

    /**
     * Start socket connection
     */
    override fun connect(sessionToken: String) {
        synchronized(this) {
            // Dropping the old connection first means at most one socket is held at a time.
            socket?.cancel()
            socket = null
            val request = Request.Builder()
                .url("wss://messenger-edge-ws.example/?sessionToken=$sessionToken")
                .build()
            // Set before the new socket can call back, so onOpen's CONNECTED always comes after.
            state.value = WebSocketClient.ConnectionState.CONNECTING
            socket = httpClient.newWebSocket(request, this)
            Logger.verbose("Socket connection started")
        }
    }

    /**
     *  Send event into the socket
     */
    override fun send(dto: WsEventDto) {
        val json = adapter.toJson(dto)
        // A null socket and a send that OkHttp refuses both end here as a logged rejection; the
        // event is not retried.
        if (socket?.send(json) == true) {
            Logger.verbose("Socket event sent: $json")
        } else {
            Logger.warn("Socket rejected event: $json")
        }
    }

    /**
     *  Incoming event flow, filtered by event type
     */
    override fun <T : ChatEvent> eventsOf(eventClass: KClass<T>): Flow<T> {
        // The filter lets through only eventClass or its subclasses, so the cast in CastFlow that
        // follows always succeeds.
        return CastFlow(KindFilteredFlow(events, eventClass), eventClass)
    }

    override fun disconnect() {
        Logger.verbose("Close socket")
        synchronized(this) {
            // 1000 is the normal-closure status code in the WebSocket protocol.
            socket?.close(1000, null)
            socket = null
        }
    }

    /**
     * Socket events implementation
     */

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Logger.verbose("Socket closed, code: $code")
        synchronized(this) { ConnectionOpenedAction(this, webSocket).invoke() }
    }

    override fun onFailure(webSocket: WebSocket, throwable: Throwable, response: Response?) {
        super.onFailure(webSocket, throwable, response)
        Logger.error("Socket failure", throwable = throwable)
        synchronized(this) { ConnectionOpenedAction(this, webSocket).invoke() }
        throwable.printStackTrace()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        try {
            // A message that parses to null is dropped without a log entry.
            val dto = adapter.fromJson(text) ?: return
            val event = dto.toChatEvent()
            if (event == null) {
                Logger.error("Incoming socket message parsing error. Can't parse WS event: $dto")
                return
            }
            // emit can suspend while subscribers are slow, so it runs in scope rather than holding
            // OkHttp's reader thread.
            scope.launch { events.emit(event) }
            Logger.verbose("Incoming socket message: $text")
        } catch (e: Exception) {
            Logger.error("Incoming socket message parsing error: $e")
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        scope.launch { state.emit(WebSocketClient.ConnectionState.CONNECTED) }
        Logger.verbose("Socket opened")
    }

    private val adapter: JsonAdapter<WsEventDto> by lazy {
        moshi.adapter(WsEventDto::class.java)
    }
}
