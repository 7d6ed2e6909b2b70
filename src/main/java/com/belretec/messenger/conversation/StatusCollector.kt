/*
 * Flow collector that copies each emitted connection state into the owner's contentItems value, so
 * the latest emission replaces earlier ones.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class StatusCollector(private val owner: FrontPageViewModel) : FlowCollector<ChatConnection.ConnectionState> {
    override suspend fun emit(value: ChatConnection.ConnectionState) {
        owner.contentItems.value = value
    }
}
