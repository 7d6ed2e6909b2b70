package com.belretec.messenger.conversation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to observeIdentityState; the receiver is the fragment given at construction and
 * is cast back on every call.
 */
internal class ObserveIdentityStateReference : FunctionReferenceImpl, Function1<IdentificationState, Unit> {
    constructor(fragment: Any) : super(1, fragment, FrontpageFragment::class.java, "observeIdentityState", "observeIdentityState(Lcom/belretec/messenger/frontpage/domain/entity/IdentificationState;)V", 0) {
    }

    override operator fun invoke(identificationState: IdentificationState) {
        (this.receiver as FrontpageFragment).observeIdentityState(identificationState)
    }
}
