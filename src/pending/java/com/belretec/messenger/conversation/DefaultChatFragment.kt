package com.belretec.messenger.conversation

/**
 * Declares no members of its own.
 */
class DefaultChatFragment : BaseViewModel()
