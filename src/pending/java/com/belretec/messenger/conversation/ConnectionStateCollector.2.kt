/*
 * Flow collector that passes each connection state it receives, in arrival order, to the view
 * model's formResults through setValue.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateCollector
internal constructor(private val viewModel: ArticleBoardViewModel) : FlowCollector<ChatConnection.ConnectionState> {

    override suspend fun emit(connectionState: ChatConnection.ConnectionState) {
        viewModel.formResults.setValue(connectionState)
    }
}
