/*
 * An Exception subclass that adds nothing beyond the message it is given.
 */
package com.belretec.messenger.conversation

class ValidationException(msg: String) : Exception(msg)
