/*
 * Wraps an exception as the cause of a new, described one.
 */
package com.belretec.messenger.conversation

class ChainedException(msg: String, parent: Exception) : Exception(msg, parent)
