/*
 * Forwards a URL string to the view model's urlEvents by posting it there.
 */
package com.belretec.messenger.conversation

internal suspend fun ArticleBoardViewModel.postValue(value: String) {
    urlEvents.postValue(value)
}
