/*
 * Handles push messages meant for the messenger. Pushes with another destination are dropped at
 * once. The rest are checked on the given scope and only handled when the first visibility event
 * reports the background state. There, deliver-message pushes raise the unread counter and reach
 * the result listener, and other types are only logged. Status codes go straight to the listener.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class PushNotificationHandler2(
    private val messengerVisibilityObserver: EventSource,
    private val scope: CoroutineScope,
    private val unreadMessagesCounterStorage: UnreadMessagesStore,
    private val notificationManager: ResultListener
) : AnalyticsCallback {

    private fun handleMessage(messageData: Map<String, String>) {
        val messageType = messageData["type"]
        when (messageType) {
            "deliver-message" -> {
                unreadMessagesCounterStorage.increment()
                notificationManager.onResult(messageData)
            }

            else -> Logger.warn("Push notification with unsupported type received: $messageType")
        }
    }

    override fun onAnswers(messageData: Map<String, String>) {
        if (messageData["destination"] != "DixaMessengerSDK") {
            return
        }
        scope.launch {
            // This suspends until the visibility source emits once, and last() throws if the flow
            // completes without an event.
            val appProcessState = messengerVisibilityObserver.events.take(1).last()
            if (appProcessState == ProcessState.BACKGROUND) {
                handleMessage(messageData)
            }
        }
    }

    public override fun onStatusCode(code: Int) {
        notificationManager.onStatus(code)
    }
}
