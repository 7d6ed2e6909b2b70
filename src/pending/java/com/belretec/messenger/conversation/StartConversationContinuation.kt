/*
 * Fetches a title by conversation id from the chat repository, logs the fetched value verbosely,
 * and returns it.
 */
package com.belretec.messenger.conversation

internal suspend fun startConversation(component: ChatComponent, id: String) =
    component.chatRepository.fetchTitle(id).also { Logger.verbose("New conversation has been started, id=$it") }
