/*
 * No-argument function object that calls expandOrCollapseBulletinBoard on the given fragment.
 */
package com.belretec.messenger.conversation

internal class BulletinBoardToggle(private val frontpage: FrontpageFragment) : () -> Unit {
    override operator fun invoke() {
        frontpage.expandOrCollapseBulletinBoard()
    }
}
