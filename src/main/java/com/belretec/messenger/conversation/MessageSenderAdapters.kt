/*
 * Builds, on first access, a Moshi factory that reads a sender's "from" label and picks the agent,
 * user or system subtype.
 */
@file:JvmName("MessageSenderAdapters")

package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

val wsMessageSenderAdapter: JsonAdapter.Factory by lazy {
    // Any other "from" label is handed to the fallback LabelJsonAdapter instead of failing.
    PolymorphicJsonAdapterFactory.of(WsEventDto.DeliverMessage.Sender::class.java, "from")
        .withSubtype(WsEventDto.DeliverMessage.Sender.Agent::class.java, "agent")
        .withSubtype(WsEventDto.DeliverMessage.Sender.User::class.java, "user")
        .withSubtype(WsEventDto.DeliverMessage.Sender.System::class.java, "system")
        .withFallbackJsonAdapter(LabelJsonAdapter("type"))
}
