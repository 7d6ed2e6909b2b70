package com.belretec.messenger.conversation

/**
 * Idle, Loading, Failure and Empty carry no data; Success holds the Claimed result. Error keeps its
 * message private, so callers can tell only that an error happened.
 */
public sealed class IdentificationState {

    object Idle : IdentificationState()

    object Loading : IdentificationState()

    data class Success(val identification: ClaimState.Claimed) : IdentificationState()

    object Failure : IdentificationState()

    public data class Error(private val message: String) : IdentificationState()

    public object Empty : IdentificationState()
}
