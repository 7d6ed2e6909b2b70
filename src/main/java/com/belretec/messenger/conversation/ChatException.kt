/*
 * An exception type with no message or cause, told apart only by its class.
 */
package com.belretec.messenger.conversation

class ChatException : Exception()
