/*
 * Maps each claim state to the account status it reports: unclaimed becomes anonymous, and claimed
 * and verified keep their names.
 */
package com.belretec.messenger.conversation

internal fun ClaimState.toAccountStatus(): AccountStatus {
   return when (this) {
      ClaimState.Unclaimed -> AccountStatus.ANONYMOUS
      is ClaimState.Claimed -> AccountStatus.CLAIMED
      is ClaimState.Verified -> AccountStatus.VERIFIED
   }
}
