package com.belretec.messenger.conversation

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable that runs collapseBulletinBoard on the given FrontpageFragment; the receiver must be
 * that fragment or the cast fails.
 */
internal class BulletinBoardCollapseAction(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, FrontpageFragment::class.java, "collapseBulletinBoard", "collapseBulletinBoard()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as FrontpageFragment).collapseBulletinBoard()
    }

}
