package com.belretec.messenger.conversation

/**
 * The conversation's history could not be fetched.
 */
internal class MessagesNotFoundException : Exception()
