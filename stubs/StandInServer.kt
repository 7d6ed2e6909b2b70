// Stand-in for the messaging backend, which can't be had here (see README, "Stand-in server").
// It keeps sessions, conversations, messages and files in memory, answers from its data file
// (standin-data.json) and from what the SDK sent, and speaks the websocket events the SDK reads.
//
// One local port serves every host that the SDK names; they are told apart by path:
//   messenger-edge.example     /v1/messenger/session, settings, session-state, conversation-state/{id},
//                              knowledge-base/... (remote knowledge base), native-knowledge/... (StandInContent)
//   messenger-edge-ws.example  /?sessionToken=...  (websocket upgrade)
//   upload-files.example       POST /v1/files; the files are served back at GET /v1/files/{id}/{name}
//   forms.example              /v1/schematic-forms/{organizationId}/{endpointId}[/{formVersion}]
//   api.bulletins.example      /boards/{boardId} -> {url}: /boards/{boardId}/content on the same host
//   knowledge-base settings    .../settings/{companyId}/{locale}
//   the stand-in's own calls   /stub/... (the agent side and what was recorded; see [agent])
// The SDK is pointed here by the JVM system property belretec.server = [baseUrl].
package com.belretec.stubs

import com.squareup.moshi.JsonDataException
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.logging.Level
import java.util.logging.Logger

class StandInServer(dataJson: String = defaultData()) {
    internal val data: Map<String, Any?> = Json.parse(dataJson).obj()
    internal val lock = Any()
    private val server = MockWebServer()
    internal val chat = StandInChat(this)
    internal val content = StandInContent(this)
    private val sessions = LinkedHashMap<String, Session>()
    private val recorded = mutableListOf<Map<String, Any?>>()

    internal class Session(val token: String) {
        var deviceToken: String? = null
        /** 0 anonymous, 1 claimed, 2 verified: see [IDENTIFICATION]. */
        var level = 0
        var name: String? = null
        var email: String? = null
    }

    /** Where the stand-in listens, e.g. `http://127.0.0.1:40123`: the value for [SERVER_PROPERTY]. */
    val baseUrl: String get() = "http://127.0.0.1:${server.port}"

    /** The API key (messenger token) that the data file knows; any other is refused. */
    val messengerToken: String get() = data.str("messengerToken")!!

    internal val general: Map<String, Any?> get() = data["settings"].obj()["general"].obj()

    /** Starts on [port] (0: a free one) of 127.0.0.1. */
    fun start(port: Int = 0): StandInServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) {
                try {
                    route(request)
                } catch (e: Refused) {
                    errorResponse(e.code, e.message ?: "refused")
                } catch (e: IOException) { // a body that is not the JSON or multipart asked for
                    errorResponse(400, e.toString())
                } catch (e: JsonDataException) {
                    errorResponse(400, e.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorResponse(500, e.toString())
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    fun shutdown() = server.shutdown()

    /** Sets [SERVER_PROPERTY] to [baseUrl], so that an SDK built after this talks to the stand-in. */
    fun pointSdkHere() {
        System.setProperty(SERVER_PROPERTY, baseUrl)
    }

    /**
     * The agent side, also reachable as `POST /stub/conversations/{conversationId}/{action}` with
     * [body] as JSON. [conversationId] may be `latest` (the conversation started last). Actions and
     * their body keys (all optional but `text`):
     * `join` {agentId}, `text` {text, title, contentType, sources: [{type, url, title, articleId, helpCenterId,
     * companyId}…] (with sources the chatbot sends it)}, `attachment` {name, contentType, text},
     * `csat`, `menu` {message, title, options: [label…]}, `input` {message, label, placeholder},
     * `form`, `contact-form`, `survey` {url}, `embeddable-form` {url}, `typing`, `seen`, `leave`, `end` {kind}. An agent that is not assigned joins first.
     * Returns the event sent on the websocket (and stored in the conversation's history).
     */
    fun agent(conversationId: String, action: String, body: Map<String, Any?> = emptyMap()): Map<String, Any?> =
        synchronized(lock) { chat.agentAction(conversationId, action, body) }

    /** Sessions: token, deviceToken, identification, name, email (also `GET /stub/sessions`). */
    fun sessions(): List<Map<String, Any?>> = synchronized(lock) {
        sessions.values.map {
            mapOf(
                "token" to it.token, "deviceToken" to it.deviceToken,
                "identification" to IDENTIFICATION[it.level], "name" to it.name, "email" to it.email,
            )
        }
    }

    /** Conversations, oldest first: id, sessionToken, ended, agentId, unseen, userTypingAt, history (also `GET /stub/conversations`). */
    fun conversations(): List<Map<String, Any?>> = synchronized(lock) { chat.describe() }

    /** Knowledge-base views, feedback, ratings, comments, form submissions and uploaded files (their bytes under `fileBytes`, one char per byte), the user's chat messages (kind: the message's type, target: the conversation, body: its content): kind, target, body (also `GET /stub/recorded`). */
    fun recorded(): List<Map<String, Any?>> = synchronized(lock) { recorded.toList() }

    internal fun record(kind: String, target: String, body: Map<String, Any?>) {
        recorded += mapOf("kind" to kind, "target" to target, "body" to body)
    }

    internal fun session(token: String?): Session =
        sessions[token] ?: throw Refused(401, "unknown sessionToken")

    internal fun sessionOf(url: HttpUrl): Session = session(url.queryParameter("sessionToken"))

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: throw Refused(400, "no url")
        val p = url.pathSegments.filter { it.isNotEmpty() }
        val method = request.method ?: "GET"
        val body = { Json.parse(request.body.clone().readUtf8()).obj() }
        return when {
            request.getHeader("Upgrade").equals("websocket", ignoreCase = true) ->
                chat.upgrade(url.queryParameter("sessionToken"))
            p.firstOrNull() == "stub" -> stubCall(method, p.drop(1), body)
            p.take(2) == listOf("v1", "messenger") -> messenger(method, p.drop(2), url, body)
            p.take(2) == listOf("v1", "files") -> content.files(method, p.drop(2), request)
            p.take(2) == listOf("v1", "schematic-forms") -> content.forms(method, p.drop(2), request, chat)
            p.firstOrNull() == "boards" -> content.bulletinBoard(p.drop(1))
            p.size >= 3 && p[p.size - 3] == "settings" -> content.knowledgeBaseSettings(p[p.size - 2])
            else -> throw Refused(404, "no such path: ${url.encodedPath}")
        }
    }

    private fun messenger(method: String, p: List<String>, url: HttpUrl, body: () -> Map<String, Any?>): MockResponse =
        when (p.firstOrNull()) {
            "session" -> createSession(body())
            "settings" ->
                if (url.queryParameter("messengerToken") == messengerToken) jsonResponse(200, data["settings"])
                else throw Refused(403, "unknown messengerToken")
            "session-state" -> jsonResponse(200, chat.sessionState(sessionOf(url)))
            "conversation-state" ->
                jsonResponse(200, mapOf("history" to chat.history(sessionOf(url), p.getOrNull(1))))
            "knowledge-base" -> content.remoteKnowledgeBase(method, p.drop(1), url, body)
            "native-knowledge" -> content.nativeKnowledgeBase(method, p.drop(1), url, body)
            else -> throw Refused(404, "no such path: ${url.encodedPath}")
        }

    // A known previousSessionToken keeps its session (and its conversations); otherwise a new one.
    private fun createSession(body: Map<String, Any?>): MockResponse {
        val key = body.str("messengerToken") ?: throw Refused(400, "messengerToken missing")
        if (key != messengerToken) throw Refused(403, "unknown messengerToken")
        val session = sessions[body.str("previousSessionToken")]
            ?: Session(uuid()).also { sessions[it.token] = it }
        body["pushNotification"].obj().str("deviceToken")?.let { session.deviceToken = it }
        return jsonResponse(200, mapOf("sessionToken" to session.token))
    }

    private fun stubCall(method: String, p: List<String>, body: () -> Map<String, Any?>): MockResponse = when {
        method == "GET" && p == listOf("sessions") -> jsonResponse(200, sessions())
        method == "GET" && p == listOf("conversations") -> jsonResponse(200, chat.describe())
        method == "GET" && p == listOf("recorded") -> jsonResponse(200, recorded)
        method == "POST" && p.size == 3 && p[0] == "conversations" -> jsonResponse(200, chat.agentAction(p[1], p[2], body()))
        else -> throw Refused(404, "no such stand-in call")
    }

    companion object {
        /** The JVM system property that points the SDK's fixed hosts at a server. */
        const val SERVER_PROPERTY = "belretec.server"

        /** Names of the identification levels, lowest first, as settings' minimumIdentification spells them. */
        internal val IDENTIFICATION = listOf("anonymous", "claimed", "verified")

        /** The data file that stubs/ ships (a test resource). */
        fun defaultData(): String =
            StandInServer::class.java.getResourceAsStream("/standin-data.json")!!.reader().use { it.readText() }

        /** Starts the stand-in on the port given as argument (default: a free one) and prints its address. */
        @JvmStatic
        fun main(args: Array<String>) {
            Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
            val server = StandInServer().start(args.firstOrNull()?.toInt() ?: 0)
            println("Stand-in server (not the real backend) at ${server.baseUrl}")
            println("  messengerToken: ${server.messengerToken}")
            println("  point the SDK here: -D$SERVER_PROPERTY=${server.baseUrl}")
            CountDownLatch(1).await()
        }
    }
}
