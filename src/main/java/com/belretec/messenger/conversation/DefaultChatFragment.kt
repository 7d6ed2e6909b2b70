/*
 * Internal BaseViewModel subclass that adds no members of its own.
 */
package com.belretec.messenger.conversation

internal class DefaultChatFragment : BaseViewModel()
