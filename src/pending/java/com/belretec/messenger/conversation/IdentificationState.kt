package com.belretec.messenger.conversation

/**
 * Idle, Loading and Failure carry no data; only Success holds the Claimed result.
 */
internal sealed class IdentificationState {

    object Idle : IdentificationState()

    object Loading : IdentificationState()

    data class Success(val identification: Claimed) : IdentificationState()

    object Failure : IdentificationState()
}
