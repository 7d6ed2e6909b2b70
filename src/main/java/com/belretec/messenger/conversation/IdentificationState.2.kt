package com.belretec.messenger.conversation

/**
 * Error keeps its message private, so callers can tell only that an error happened.
 */
public sealed class IdentificationState {

    public object Idle : IdentificationState()

    public data class Error(private val message: String) : IdentificationState()

    public object Empty : IdentificationState()

    public object Success : IdentificationState()

    public object Loading : IdentificationState()
}
