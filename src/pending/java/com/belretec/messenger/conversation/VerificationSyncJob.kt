package com.belretec.messenger.conversation

import kotlinx.coroutines.withContext

/**
 * Saves the current claimed or verified identification to the repository.
 */
internal suspend fun AuthManager.verificationSyncJob() {
    withContext(dispatchers.io) {
        // getCurrentIdentity is called again inside each branch; the cast assumes the identity has
        // not changed since the check.
        when (getCurrentIdentity()) {
            is ClaimState.Claimed -> repository.saveClaimed(getCurrentIdentity() as ClaimState.Claimed)
            is ClaimState.Verified -> repository.saveVerified(getCurrentIdentity() as ClaimState.Verified)
            else -> {}
        }
    }
}
