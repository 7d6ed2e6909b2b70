/*
 * Sends each IdentificationState to observeIdentityState; the cast throws if the receiver is not a
 * FrontpageFragment.
 */
package com.belretec.messenger.conversation

internal class ObserveIdentityStateReference(private val receiver: Any) : Function1<IdentificationState, Unit> {

    override operator fun invoke(identificationState: IdentificationState) {
        (this.receiver as FrontpageFragment).observeIdentityState(identificationState)
    }
}
