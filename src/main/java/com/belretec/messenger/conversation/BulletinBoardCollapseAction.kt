package com.belretec.messenger.conversation

/**
 * Callable that runs collapseBulletinBoard on the given FrontpageFragment; the receiver must be
 * that fragment or the cast fails.
 */
internal class BulletinBoardCollapseAction(private val receiver: Any?) :
    () -> Unit {
    override fun invoke() {
        (receiver as FrontpageFragment).collapseBulletinBoard()
    }

}
