package com.belretec.messenger.conversation

import kotlinx.coroutines.withContext

/**
 * Saves the current claimed or verified identification to the repository.
 */
internal suspend fun AuthManager.verificationSyncJob() {
    withContext(dispatchers.io) {
        // currentIdentity is read again inside each branch; the cast assumes the identity has
        // not changed since the check.
        when (currentIdentity) {
            is ClaimState.Claimed -> repository.saveUser(currentIdentity as ClaimState.Claimed)
            is ClaimState.Verified -> repository.saveToken(currentIdentity as ClaimState.Verified)
            else -> {}
        }
    }
}
