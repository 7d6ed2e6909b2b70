/*
 * Marker exception with no message or cause, distinguished only by its type.
 */
package com.belretec.messenger.conversation

internal class IdentityException : Exception()
