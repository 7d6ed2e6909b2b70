/*
 * On the io dispatcher, waits 500 ms, then posts ChatState.Initial unless contentState already
 * holds Content, so content present at that moment is not replaced.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadBoardLambda(private val viewModel: ArticleBoardViewModel) {
    suspend fun load() {
        withContext(viewModel.dispatchers.io) {
            delay(timeMillis = 500L)
            val currentState = viewModel.contentState.value
            if (currentState !is ChatState.Content) {
                viewModel.contentState.postValue(
                    ChatState.Initial.instance
                )
            }
        }
    }
}
