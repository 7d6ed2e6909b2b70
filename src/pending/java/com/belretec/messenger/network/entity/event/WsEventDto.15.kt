package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ChatEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

internal sealed class WsEventDto(open val id: String) {

  @JsonClass(generateAdapter = true)
  internal class SenderJoined(
    override val id: String = UUID.randomUUID().toString(),
    val payload: Payload,
  ) : WsEventDto(id) {


    /**
     * The timestamp is the payload's raw string, passed through unparsed and possibly null.
     */
    override val timestamp: String?
      get() = payload.timestamp

    override fun unwrap(): ChatEvent.SenderJoinedEvent = ChatEvent.SenderJoinedEvent(
      senderId = payload.sender.id,
      senderType = payload.sender.type,
      senderSubType = payload.sender.subType,
      senderName = payload.senderName,
      avatarUrl = payload.avatarUrl,
      timestamp = payload.timestamp,
      conversationId = payload.conversationId
    )

    @JsonClass(generateAdapter = true)
    internal class Payload(
      val sender: Sender,
      @Json(name = "senderName") val senderName: String?,
      val avatarUrl: String?,
      @Json(name = "conversation_id") val conversationId: String,
      @Json(name = "timestamp") val timestamp: String?
    ) {

      @JsonClass(generateAdapter = true)
      internal class Sender(
        val id: String,
        val type: String?,
        @Json(name = "subtype") val subType: String?
      )
    }
  }

  @JsonClass(generateAdapter = true)
  internal class StartConversation(
    override val id: String = UUID.randomUUID().toString(),
    val payload: Payload
  ) : WsEventDto(id) {

    /**
     * The empty companion lets extension functions be attached to the type itself.
     */
    companion object

    override val timestamp: String?
      get() = payload.timestamp

    @JsonClass(generateAdapter = true)
    internal class Payload(
      val origin: String,
      val language: String?,
      @Json(name = "timestamp") val timestamp: String?
    )
  }

  @JsonClass(generateAdapter = true)
  internal class TypingStarted(
    override val id: String = UUID.randomUUID().toString(),
    val sender: DeliverMessage.Sender,
    val payload: Payload,
  ) : WsEventDto(id) {

    companion object

    override val timestamp: String?
      get() = payload.timestamp

    /**
     * A User sender carries no id, an Agent keeps only agentId, and a System sender keeps both id
     * and subType.
     */
    override fun unwrap(): ChatEvent.TypingStartedEvent? = ChatEvent.TypingStartedEvent(
      sender = when (sender) {
        is DeliverMessage.Sender.User -> ChatEvent.MessageIdEvent.Sender.User
        is DeliverMessage.Sender.Agent -> ChatEvent.MessageIdEvent.Sender.Agent(sender.agentId)
        is DeliverMessage.Sender.System -> ChatEvent.MessageIdEvent.Sender.System(sender.id, sender.subType)
      },
      conversationId = payload.conversationId,
      timestamp = payload.timestamp
    )

    @JsonClass(generateAdapter = true)
    internal class Payload(
      @Json(name = "conversation_id") val conversationId: String,
      @Json(name = "timestamp") val timestamp: String?
    )
  }

  @JsonClass(generateAdapter = true)
  internal class UserBanned(
    override val id: String = UUID.randomUUID().toString(),
    val payload: Payload
  ) : WsEventDto(id) {

    @JsonClass(generateAdapter = true)
    internal data class Payload(
      @Json(name = "timestamp") val timestamp: String?
    )

    override val timestamp: String?
      get() = payload.timestamp

    /**
     * Only the timestamp reaches the chat layer; the payload holds nothing else.
     */
    override fun unwrap(): ChatEvent.StatusEvent = ChatEvent.StatusEvent(timestamp = payload.timestamp)
  }

  @JsonClass(generateAdapter = true)
  internal class UserUnbanned(
    override val id: String = UUID.randomUUID().toString(),
    val payload: Payload
  ) : WsEventDto(id) {

    @JsonClass(generateAdapter = true)
    internal data class Payload(
      @Json(name = "timestamp") val timestamp: String?
    )

    override val timestamp: String?
      get() = payload.timestamp

    /**
     * An unban is turned into ErrorStatusEvent, not StatusEvent as a ban is, so the two are told
     * apart by type.
     */
    override fun unwrap(): ChatEvent.ErrorStatusEvent = ChatEvent.ErrorStatusEvent(timestamp = payload.timestamp)
  }
}
