// Stand-in for the messaging backend, which can't be had here (see README, "Stand-in server"):
// the websocket and the conversations kept in memory, with an agent side driven by the stand-in's
// own calls. Every event is {type, id, payload{…, conversation_id, timestamp}}, as the SDK's
// WsEventDto adapters read them; deliver-message adds sender{from} and payload{type}.
package com.belretec.stubs

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.util.Base64

internal class StandInChat(private val server: StandInServer) {

    class Conversation(val id: String, val sessionToken: String) {
        /** What the conversation-state call returns: every event of the conversation but typing. */
        val history = mutableListOf<Map<String, Any?>>()
        var ended = false
        var agentId: String? = null
        var lastAgentId: String? = null
        val seenByUser = mutableSetOf<String>()
        var userTypingAt: String? = null
    }

    private val conversations = LinkedHashMap<String, Conversation>()
    private val sockets = HashMap<String, MutableSet<WebSocket>>()

    private val orgName: String get() = server.data.str("organizationName") ?: ""

    fun upgrade(token: String?): MockResponse {
        val session = server.session(token)
        return MockResponse().withWebSocketUpgrade(Listener(session.token))
    }

    private inner class Listener(val token: String) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(server.lock) { sockets.getOrPut(token) { mutableSetOf() }.add(webSocket) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(server.lock) {
                try {
                    receive(server.session(token), webSocket, Json.parse(text).obj())
                } catch (e: Exception) {
                    System.err.println("stand-in: unreadable websocket frame $text: $e")
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            forget(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = forget(webSocket)

        private fun forget(webSocket: WebSocket) {
            synchronized(server.lock) { sockets[token]?.remove(webSocket) }
        }
    }

    private fun receive(session: StandInServer.Session, socket: WebSocket, event: Map<String, Any?>) {
        val id = event.str("id") ?: uuid()
        val payload = event["payload"].obj()
        when (event.str("type")) {
            "ping" -> socket.send(Json.write(mapOf("type" to "pong", "id" to id)))
            "identify-me" -> identify(session, id, payload)
            "start-conversation" -> start(session, id)
            "end-conversation" -> ownConversation(session, id, payload)?.let { end(it, "non-terminal") }
            "deliver-message" -> ownConversation(session, id, payload)?.let { userMessage(session, it, id, event) }
            "message-seen" -> ownConversation(session, id, payload)?.let { seen(it, event) }
            "message-delivered" -> ownConversation(session, id, payload)?.history?.add(event)
            "message-typing-started" ->
                ownConversation(session, id, payload)?.userTypingAt = payload.str("timestamp") ?: timestamp()
            else -> toSession(session.token, failed(id, payload.str("conversation_id"), "unknown-command"))
        }
    }

    // anonymous is well-formed; a claim needs a name and an e-mail address; a verified-jwe token is
    // checked by the rule of [isCompactJwe]. Passing sets the session's identification level.
    private fun identify(session: StandInServer.Session, commandId: String, p: Map<String, Any?>) {
        val level = when (p.str("type")) {
            "anonymous" -> 0
            "claim" -> if (!p.str("name").isNullOrBlank() && p.str("email").orEmpty().contains('@')) 1 else -1
            "verified-jwe" -> if (isCompactJwe(p.str("token"))) 2 else -1
            else -> -1
        }
        if (level < 0) return toSession(session.token, failed(commandId, null, "identity-verification-failed"))
        // Below the settings' minimumIdentification the server asks for more instead of verifying.
        if (level < minimumLevel()) return toSession(session.token, failed(commandId, null, "identification-required", StandInServer.IDENTIFICATION[level].uppercase()))
        session.level = level
        session.name = p.str("name").takeIf { level == 1 }
        session.email = p.str("email").takeIf { level == 1 }
        toSession(session.token, mapOf("type" to "identity-verified", "id" to commandId))
    }

    /**
     * The SDK hands the host app's token on untouched and implies no check of its own. The stand-in
     * cannot decrypt it, so its rule is the shape of a compact JWE (RFC 7516): five base64url parts
     * joined by dots, the first a JSON header that names "alg" and "enc", ciphertext and tag not empty.
     */
    private fun isCompactJwe(token: String?): Boolean {
        val parts = token?.split('.') ?: return false
        if (parts.size != 5 || listOf(0, 3, 4).any { parts[it].isEmpty() }) return false
        if (!parts.all { it.matches(Regex("[A-Za-z0-9_-]*")) }) return false
        val header = runCatching { Json.parse(String(Base64.getUrlDecoder().decode(parts[0]))).obj() }.getOrNull()
        return header?.get("alg") is String && header["enc"] is String
    }

    // Settings' minimumIdentification decides who may start: below it, identification-required
    // tells the SDK the session's level (kind ANONYMOUS/CLAIMED/VERIFIED).
    private fun minimumLevel(): Int {
        val wanted = server.general.str("minimumIdentification").orEmpty().lowercase()
        return StandInServer.IDENTIFICATION.indexOfFirst { wanted.startsWith(it.take(5)) }.coerceAtLeast(0)
    }

    private fun start(session: StandInServer.Session, commandId: String) {
        if (session.level < minimumLevel()) {
            val kind = StandInServer.IDENTIFICATION[session.level].uppercase()
            return toSession(session.token, failed(commandId, null, "identification-required", kind))
        }
        val conversation = Conversation(uuid(), session.token).also { conversations[it.id] = it }
        emit(conversation, event("conversation-started", conversation, "org_name" to orgName))
        emit(conversation, event("messaging-allowed", conversation))
    }

    private fun end(conversation: Conversation, kind: String): Map<String, Any?> {
        conversation.ended = true
        conversation.agentId = null
        return emit(conversation, event("conversation-ended", conversation) + ("kind" to kind))
    }

    private fun userMessage(session: StandInServer.Session, conversation: Conversation, commandId: String, event: Map<String, Any?>) {
        if (conversation.ended) return toSession(session.token, failed(commandId, conversation.id, "conversation-ended"))
        val payload = event["payload"].obj().toMutableMap()
        val messageId = payload.str("message_id")
            ?: return toSession(session.token, failed(commandId, conversation.id, "message-id-missing"))
        if (payload["timestamp"] == null) payload["timestamp"] = timestamp()
        conversation.history += event + ("sender" to mapOf("from" to "user")) + ("payload" to payload)
        server.record(payload.str("type") ?: "message", conversation.id, payload["content"].obj())
        emit(conversation, event("message-sent", conversation, "message_id" to messageId))
        emit(conversation, event("message-delivered", conversation, "message_id" to messageId))
        if (payload.str("type") == "form-response") answerForm(session, conversation, commandId, payload["content"].obj())
    }

    // A form response is checked against the fields of the form request that it replies to; a refusal stays in
    // the history, where the SDK reads a form's outcome.
    private fun answerForm(session: StandInServer.Session, conversation: Conversation, commandId: String, content: Map<String, Any?>) {
        val requestId = content.str("reply_to_message_id")
        val request = formRequest(conversation, requestId)
        val values = content["fields"].obj().mapValues { (_, v) ->
            val field = v.obj()
            FieldValue(field["value"]?.toString(), field.objs("files").map { (it.long("size") ?: 0L) to it.str("content_type") })
        }
        val failures = if (request == null) null else failedValidations(request.objs("fields"), values)
        if (request == null || failures!!.isNotEmpty()) {
            val failed = failures.orEmpty().map { (fieldId, rule) ->
                mapOf("type" to "form-field-submission-validation-failed", "fieldId" to fieldId, "validation" to rule)
            }
            emit(conversation, failed(commandId, null, "form-submission-failed", failedValidations = failed))
            return
        }
        formSubmitted(conversation, requestId!!, request)
    }

    /** The content of the form request [messageId] (or, when null, the last one) in [conversation]. */
    fun formRequest(conversation: Conversation, messageId: String?): Map<String, Any?>? =
        conversation.history.lastOrNull {
            val payload = it["payload"].obj()
            it.str("type") == "deliver-message" && payload.str("type") == "form-request" &&
                (messageId == null || payload.str("message_id") == messageId)
        }?.let { it["payload"].obj()["content"].obj() }

    fun formSubmitted(conversation: Conversation, requestId: String, request: Map<String, Any?>) {
        emit(conversation, event("form-submission-successful", conversation, "message_id" to requestId, "formId" to request.str("id")))
    }

    // The user has seen [message_id] and every agent or system message before it.
    private fun seen(conversation: Conversation, event: Map<String, Any?>) {
        val messageId = event["payload"].obj().str("message_id")
        val messages = conversation.history.filter { it.str("type") == "deliver-message" && it["sender"].obj().str("from") != "user" }
        val upTo = messages.indexOfFirst { it["payload"].obj().str("message_id") == messageId }
        messages.take(upTo + 1).forEach { conversation.seenByUser += it["payload"].obj().str("message_id").orEmpty() }
        conversation.history += event
    }

    private fun unseen(conversation: Conversation): Int = conversation.history.count {
        it.str("type") == "deliver-message" && it["sender"].obj().str("from") != "user" &&
            it["payload"].obj().str("message_id") !in conversation.seenByUser
    }

    fun sessionState(session: StandInServer.Session): Map<String, Any?> {
        val own = conversations.values.filter { it.sessionToken == session.token }.reversed()
        return mapOf(
            "open_conversations" to own.filterNot { it.ended }.map(::summary),
            "closed_conversations" to own.filter { it.ended }.map(::summary),
        )
    }

    private fun summary(conversation: Conversation): Map<String, Any?> = mapOf(
        "conversation_id" to conversation.id,
        "unseen_messages_count" to unseen(conversation),
        "org_name" to orgName,
        "agent" to conversation.lastAgentId?.let { agent(it) }?.let {
            mapOf("id" to it.str("id"), "name" to it.str("name"), "avatar_url" to it.str("avatarUrl"))
        },
        "last_message" to conversation.history.lastOrNull { it.str("type") == "deliver-message" },
    )

    fun history(session: StandInServer.Session, conversationId: String?): List<Map<String, Any?>> {
        val conversation = conversations[conversationId]
        if (conversation == null || conversation.sessionToken != session.token) throw Refused(404, "unknown conversation")
        return conversation.history.toList()
    }

    fun conversation(conversationId: String): Conversation =
        (if (conversationId == "latest") conversations.values.lastOrNull() else conversations[conversationId])
            ?: throw Refused(404, "unknown conversation $conversationId")

    fun describe(): List<Map<String, Any?>> = conversations.values.map {
        mapOf(
            "id" to it.id, "sessionToken" to it.sessionToken, "ended" to it.ended, "agentId" to it.agentId,
            "unseen" to unseen(it), "userTypingAt" to it.userTypingAt, "history" to it.history.toList(),
        )
    }

    // The agent side: each action sends the events that the SDK reads and returns the last one.
    fun agentAction(conversationId: String, action: String, b: Map<String, Any?>): Map<String, Any?> {
        val conversation = conversation(conversationId)
        if (conversation.ended) throw Refused(409, "conversation ${conversation.id} has ended")
        return when (action) {
            "join" -> join(conversation, b.str("agentId"))
            // With sources (the articles the answer draws on), the text comes from the chatbot: the system sender.
            "text" -> agentMessage(conversation, "text", mapOf(
                "title" to b.str("title"), "text" to (b.str("text") ?: throw Refused(400, "text missing")),
                "contentType" to (b.str("contentType") ?: "text/plain"),
            ) + (b["sources"]?.let { mapOf("sources" to it) } ?: emptyMap()), bot = b["sources"] != null)
            "attachment" -> {
                val file = server.content.store(b.str("name") ?: "note.txt", b.str("contentType") ?: "text/plain", b.str("text").orEmpty().toByteArray())
                agentMessage(conversation, "attachment", mapOf(
                    "url" to file.url, "name" to file.name, "content_type" to file.contentType,
                    "size" to file.bytes.size.toLong(), "checksum" to file.sha256,
                ))
            }
            "csat" -> agentMessage(conversation, "csat-request", server.data["csat"].obj())
            "menu" -> agentMessage(conversation, "chat-menu-request", mapOf(
                "title" to b.str("title"), "horizontalAlignment" to false, "message" to b.str("message").orEmpty(),
                "options" to b["options"].list().mapIndexed { i, label -> mapOf("id" to "option-${i + 1}", "label" to label.toString()) },
            ))
            "input" -> agentMessage(conversation, "chat-input-request", mapOf(
                "message" to b.str("message").orEmpty(), "label" to b.str("label").orEmpty(), "placeholder" to b.str("placeholder"),
            ))
            // Not registered in the SDK's payload adapter yet; "form-request" is the stand-in's label.
            "form" -> agentMessage(conversation, "form-request", server.data["chatForm"].obj())
            "contact-form" -> agentMessage(conversation, "contact-form-request", emptyMap())
            "survey" -> agentMessage(conversation, "survey-request", mapOf("survey_url" to (b.str("url") ?: "${server.baseUrl}/survey")))
            "embeddable-form" -> emit(conversation, event("embeddable-form-request", conversation, "message_id" to uuid()) +
                ("content" to mapOf("url" to (b.str("url") ?: "${server.baseUrl}/form"), "formType" to "default")))
            "typing" -> {
                val agentId = assigned(conversation, null)
                val typing = event("message-typing-started", conversation) + ("sender" to mapOf("from" to "agent", "agent_id" to agentId))
                toSession(conversation.sessionToken, typing)
                typing
            }
            "seen" -> {
                val last = conversation.history.lastOrNull { it.str("type") == "deliver-message" && it["sender"].obj().str("from") == "user" }
                    ?: throw Refused(409, "no user message to see")
                emit(conversation, event("message-seen", conversation, "message_id" to last["payload"].obj().str("message_id")))
            }
            "leave" -> {
                val agentId = conversation.agentId ?: throw Refused(409, "no agent assigned")
                conversation.agentId = null
                emit(conversation, event("agent-unassigned", conversation, "agent_id" to agentId))
            }
            "end" -> end(conversation, b.str("kind") ?: "non-terminal")
            else -> throw Refused(404, "no agent action $action")
        }
    }

    private fun agent(agentId: String?): Map<String, Any?> {
        val agents = server.data.objs("agents")
        return (if (agentId == null) agents.firstOrNull() else agents.firstOrNull { it.str("id") == agentId })
            ?: throw Refused(404, "unknown agent $agentId")
    }

    private fun join(conversation: Conversation, agentId: String?): Map<String, Any?> {
        val agent = agent(agentId)
        val id = agent.str("id")!!
        conversation.agentId = id
        conversation.lastAgentId = id
        emit(conversation, event("agent-assigned", conversation, "id" to id, "name" to agent.str("name"), "avatar_url" to agent.str("avatarUrl")))
        return emit(conversation, event("sender-joined", conversation,
            "sender" to mapOf("id" to id, "type" to "agent", "subtype" to null),
            "senderName" to agent.str("name"), "avatarUrl" to agent.str("avatarUrl"),
        ))
    }

    private fun assigned(conversation: Conversation, agentId: String?): String {
        if (conversation.agentId == null) join(conversation, agentId)
        return conversation.agentId!!
    }

    private fun agentMessage(conversation: Conversation, type: String, content: Map<String, Any?>, bot: Boolean = false): Map<String, Any?> {
        val sender = if (bot) mapOf("from" to "system", "id" to null, "subtype" to "chatbot")
        else mapOf("from" to "agent", "agent_id" to assigned(conversation, null))
        val id = uuid()
        val payload = mapOf(
            "type" to type, "message_id" to id, "conversation_id" to conversation.id, "content" to content, "timestamp" to timestamp(),
        )
        return emit(conversation, mapOf("type" to "deliver-message", "id" to id, "sender" to sender, "payload" to payload))
    }

    private fun event(type: String, conversation: Conversation, vararg fields: Pair<String, Any?>): Map<String, Any?> =
        mapOf(
            "type" to type, "id" to uuid(),
            "payload" to mapOf("conversation_id" to conversation.id, "timestamp" to timestamp()) + fields,
        )

    private fun failed(
        commandId: String, conversationId: String?, code: String, kind: String? = null,
        failedValidations: List<Map<String, Any?>>? = null,
    ): Map<String, Any?> = mapOf(
        "type" to "command-execution-failed", "id" to uuid(),
        "payload" to mapOf(
            "conversation_id" to conversationId, "error_code" to code, "command_id" to commandId,
            "timestamp" to timestamp(), "kind" to kind, "failedValidations" to failedValidations,
        ).filterValues { it != null },
    )

    /** Stores [event] in the conversation's history and sends it to every socket of its session. */
    private fun emit(conversation: Conversation, event: Map<String, Any?>): Map<String, Any?> {
        conversation.history += event
        toSession(conversation.sessionToken, event)
        return event
    }

    private fun toSession(token: String, event: Map<String, Any?>) {
        val text = Json.write(event)
        sockets[token]?.forEach { it.send(text) }
    }

    private fun ownConversation(session: StandInServer.Session, commandId: String, payload: Map<String, Any?>): Conversation? {
        val conversation = conversations[payload.str("conversation_id")]
        if (conversation == null || conversation.sessionToken != session.token) {
            toSession(session.token, failed(commandId, payload.str("conversation_id"), "conversation-not-found"))
            return null
        }
        return conversation
    }
}
