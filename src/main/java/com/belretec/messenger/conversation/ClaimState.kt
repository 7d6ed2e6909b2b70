/*
 * Three claim states: none, claimed by name and email, or token-verified.
 */
package com.belretec.messenger.conversation

sealed class ClaimState {
    object Unclaimed : ClaimState()
    data class Claimed(val name: String, val email: String) : ClaimState()
    data class Verified(val token: String) : ClaimState()
}
